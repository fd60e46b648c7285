#!/usr/bin/env bash
# Makes what the Android Gradle plugin would: puts the AARs' classes on the class path (target/classes),
# links the app's and the AARs' resources with Debian's aapt into R classes and a resources package,
# and tells Robolectric where they are.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/libres"

res_args=(-S "$base/src/main/res")
packages=()
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  aar="$target/aars/$name"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
  [ -d "$aar/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  out="$target/libres/$name"
  rm -rf "$out" && cp -r "$aar/res" "$out"
  # aapt 1 rejects a few constructs that newer tools accept: <id name=".."/> inside
  # <resources>, a format given to a framework attribute, and references to ids declared later
  # in the same file.
  find "$out" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$out" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$out")
done

# AARs that only the tests use (androidx.test's monitor, which Robolectric brings)
for file in "$target"/aar-test-files/*.aar; do
  [ -f "$target/aar-files/$(basename "$file")" ] && continue
  unzip -p "$file" classes.jar > "$target/test-only.jar" && unzip -qo "$target/test-only.jar" -d "$target/test-classes"
done
rm -f "$target/test-only.jar"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=snappy.apps.movie.details
PROPS
