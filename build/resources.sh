#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes beside the app's, patches their resources
# for Debian's aapt (v1), and runs aapt for R.java and the resource apk that Robolectric reads.
# Needs the Debian packages aapt and android-framework-res.
set -euo pipefail
T="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Library packages whose classes use an R class of their own.
EXTRA=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.drawerlayout:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.transition:androidx.viewpager2:com.bumptech.glide:com.google.android.material

unpack() { # $1: folder of .aar files, $2: where their classes go
  local aar dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
    if [ -d "$dir/res" ]; then
      # <id name="x"/> is aapt2's form; aapt v1 wants <item type="id">
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      # ids that the library's layouts use before they declare them
      mkdir -p "$dir/res-ids/values"
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        [ -f "$dir/R.txt" ] && awk '$1 == "int" && $2 == "id" {print "  <item type=\"id\" name=\"" $3 "\"/>"}' "$dir/R.txt"
        echo '</resources>'; } > "$dir/res-ids/values/ids.xml"
    fi
  done
}

unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

args=()
for dir in "$T"/aars/main/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res" -S "$dir/res-ids")
done
[ -d "$ROOT/src/main/assets" ] && args+=(-A "$ROOT/src/main/assets")

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${args[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
echo "android_resource_apk=$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
