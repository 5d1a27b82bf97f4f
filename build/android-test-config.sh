#!/usr/bin/env bash
# Puts the test-only AARs' classes on the test class path and writes the file that tells Robolectric
# where the manifest and the packed resources are.
set -euo pipefail
target="$1"
mkdir -p "$target/test-classes/com/android/tools"
for aar in "$target"/test-aars/*/*.aar; do
  [ -f "$aar" ] || continue
  [ -d "$target/aars/$(basename "$(dirname "$aar")")" ] && continue   # already on the main class path
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/test-classes"
  done
done
root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.socialnetworkvpn
PROPS
