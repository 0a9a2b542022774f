<html><body><table>
<tr><th>Liga</th><th>Pertandingan</th><th>TV</th><th>Jam</th></tr>
<tr><td colspan="4"><strong>Kamis, 17 Desember 2026</strong></td></tr>
<tr><td>Liga Inggris</td><td>Arsenal vs Chelsea</td><td>MNC TV</td><td>19:30 WIB</td></tr>
<tr><td>-</td><td>Liverpool vs Everton</td><td>RCTI</td><td>22:00 WIB</td></tr>
<tr><td colspan="4"><strong>Jumat, 18 Desember 2026</strong></td></tr>
<tr><td>Liga Italia</td><td>Inter vs Milan</td><td>RCTI</td><td>02:45 WIB</td></tr>
</table></body></html>
