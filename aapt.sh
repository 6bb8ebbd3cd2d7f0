#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied into target/aar: their
# classes go to target/classes (test AARs to target/test-classes), their res/ to aapt2. aapt2 then
# links the app's resources against the framework (argument 1) into target/app.apk, the resource
# apk that Robolectric reads, and writes R for the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
rm -rf "$t/aar/x" "$t/flat" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/flat" "$t/generated-sources/r"
overlays=()
packages=()
for kind in main test; do
  dest=$t/classes
  [ "$kind" = test ] && dest=$t/test-classes
  for aar in "$t/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$t/aar/x/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$kind" = main ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
      overlays+=(-R "$t/flat/$name.zip")
    fi
  done
done
aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml -o "$t/app.apk" \
  --java "$t/generated-sources/r" --extra-packages "$extra" --auto-add-overlay \
  "$t/flat/app.zip" "${overlays[@]}"
