#!/usr/bin/env bash
# Unpacks the AARs among the files given as arguments: their classes (classes.jar and libs/*.jar) go into
# target/classes; their resources, with the app's manifest, go through Debian's aapt into
# target/resources.ap_ (read by Robolectric) and into R classes compiled into target/classes.
set -euo pipefail
out=target
rm -rf "$out/aar" "$out/r"
mkdir -p "$out/aar" "$out/r" "$out/classes"
res=() packages=()
for aar in "$@"; do
  case "$aar" in *.aar) ;; *) continue ;; esac
  dir="$out/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither aapt2's <id/> items nor the android:lStar attribute
    find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$out/r" -F "$out/resources.ap_" --extra-packages "$extra"
javac -nowarn -d "$out/classes" $(find "$out/r" -name '*.java')
