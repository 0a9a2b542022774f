#!/bin/bash
# Build step run by Maven: puts the support AARs' classes on the class path and makes R and the
# resource APK (target/resources.ap_) with Debian's aapt. One res/ gives every package the same R.
set -e
gen=$1
mkdir -p "$gen" target/classes target/test-classes/com/android/tools
res=()
pkgs=com.torvolia.jadwaltv
for aar in target/aar/main/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
for aar in target/aar/test/*.aar; do
  unzip -q -o -p "$aar" classes.jar > target/aar/test.jar
  unzip -q -o target/aar/test.jar -d target/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$pkgs" \
  -F target/resources.ap_
echo "android_resource_apk=$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
