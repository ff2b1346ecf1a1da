#!/usr/bin/env bash
# Debian's aapt: makes R.java for com.dalrario.kwik and for every other package whose R the code or an
# AAR uses (all with the same ids), and packs the resources for Robolectric: a resource apk, the
# manifest, and test_config.properties on the test class path.
set -euo pipefail
base=$1 target=$2 framework=$3
out=$target/generated-sources/r
rm -rf "$out"; mkdir -p "$out" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs=()
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# the project's own packages whose R the first commit names
pkgs+=($(grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R(;|$|\.[a-z]+\.)' "$base/src/main/java" "$base/stubs" |
  sed -E 's/\.R(;|\..*)?$//' | grep -vE '^(android|java)(\.|$)' | sort -u))
# (less those whose R.java the first commit holds itself)
own=$(grep -rlx 'public final class R {' "$base/src/main/java" | xargs -r grep -h '^package ' | sed 's/package \(.*\);/\1/')
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vxF -e 'com.dalrario.kwik' $(printf -- '-e %s ' $own) | sort -u | paste -sd: -)
# assets (the loading dialog's animation) go into the same resource apk
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$out" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalrario.kwik
PROPS
