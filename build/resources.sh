#!/usr/bin/env bash
# Puts the classes of every AAR dependency on the class path (Maven puts none there) and makes R
# and the binary resource APK from src/main/res and the AARs' res with Debian's aapt.
# Argument: the build directory (target).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
explode() { # aar file, classes dir
  local dir=$aar/x/$(basename "$1" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] || continue
    unzip -qqo "$jar" -d "$2"
  done
}
for f in "$aar"/main/*.aar; do
  explode "$f" "$target/classes"
  dir=$aar/x/$(basename "$f" .aar)
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for f in "$aar"/test/*.aar; do
  [[ -f $aar/main/$(basename "$f") ]] || explode "$f" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}"):com.me.commlib
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
# the committed com/DrateTra/Manifest.java holds the permission class aapt writes again
rm -f "$target/generated-sources/r/com/DrateTra/Manifest.java"
