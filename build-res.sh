#!/bin/bash
# Unpack every AAR that maven-dependency-plugin copied to target/aars, run aapt, compile R classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target; rm -rf $T/aar $T/gen; mkdir -p $T/aar $T/gen $T/classes
trap "rm -rf $T/aars" EXIT   # copy-dependencies refills it on every build; avoids stale versions
RES=(-S src/main/res); PKGS=(core.sdk com.facebook)
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d/res" ] && RES+=(-S "$d/res")   # aapt1 rejects aapt2's <id name=".."/> shorthand:
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx galo.anime.popcorn | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/gen --extra-packages "$EXTRA" -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
