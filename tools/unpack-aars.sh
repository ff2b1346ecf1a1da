#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (arg 1): its classes (and any libs/*.jar) into a class folder
# (arg 3), its res/ and manifest kept under <arg 2>/<name> for aapt.
set -euo pipefail
files=$1 aars=$2 classes=$3
mkdir -p "$aars" "$classes"
shopt -s nullglob
for aar in "$files"/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  [ -f "$dir/.unpacked" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # the old support library (support-*): AndroidX holds newer copies of its resources (same names,
  # other formats) and of some of its classes, and those stay
  keep=-o
  if [[ $(basename "$aar") == support-* ]]; then keep=-n; rm -rf "$dir/res"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q $keep "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
  done
  # aapt2 wrote these values; Debian's aapt (aapt1) wants <item type="id"> and no format on android: attrs
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  fi
  touch "$dir/.unpacked"
done
