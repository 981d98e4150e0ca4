#!/usr/bin/env bash
# Called by Maven (antrun) with the target folder: unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes into target/classes, makes R for the app and each AAR with aapt,
# packs resources and assets into target/resources.ap_, and writes the test_config that
# Robolectric reads to find them.
set -e
target=$1; app=$PWD; res=(); pkgs=sam.bible.kjvfree
cd "$target/aars"
for a in *.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    res+=(-S "$PWD/$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
cd "$app"; mkdir -p "$target/r" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay -0 sqlite -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -J "$target/r" -F "$target/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=sam.bible.kjvfree\n' \
  "$app/src/main/AndroidManifest.xml" "$target/resources.ap_" > "$target/classes/com/android/tools/test_config.properties"
