#!/usr/bin/env bash
# Compiles the app's and every AAR's resources with Debian's aapt v1 into one resource package and
# writes every R class (com.pelratra.voliatv.R, ua.lifecell.tv.R and each library's R).
# aapt v1 links against API 29's framework-res.apk, so the build rewrites its copy of the AAR resources
# first (rewrite-res.py says how); R.java then gets an `X_android_lStar` alias of each `X_lStar` index.
# The manifest's placeholders are filled in for the variant (2nd argument: lifecell, else the default).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$app/../.." && pwd)
out=${1:-$app/target}
case ${2:-} in
  lifecell) application=com.pelratra.LifecellApp scheme=lifecelltv ;;
  *) application=com.pelratra.PelratraApplication scheme=voliatv ;;
esac
# Until the variant's Application is in the build (see maven/excluded.txt) the plain Application stands in.
[ -f "$out/src-main/${application//.//}.java" ] || application=android.app.Application
aars=$root/maven/aars/target/aar
res=$out/aar-res
rm -rf "$res" "$out/generated-sources/r" "$out/public-types"
mkdir -p "$res" "$out/generated-sources/r"
sed -e "s/\"\${applicationClass}\"/\"$application\"/" -e "s/\"\${deeplinkScheme}\"/\"$scheme\"/" \
  "$root/src/main/AndroidManifest.xml" > "$out/AndroidManifest.xml"
args=()
extra=ua.lifecell.tv
for d in "$aars"/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # CardView's R is checked in (src/main/java/androidx/cardview/R.java): its ids come from public.xml
  cp -r "$d/res" "$res/$name"
  args+=(-S "$res/$name")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ "$pkg" != androidx.cardview ]; then extra="$extra:$pkg"; fi
done
# Project code reads com.mukesh.R.id (OtpView's item ids) and com.facebook.R.drawable (the login
# button background) on views of the app's own layouts: those R classes come from this table too.
for pkg in com.mukesh com.facebook; do
  case ":$extra:" in *":$pkg:"*) ;; *) extra="$extra:$pkg" ;; esac
done
python3 "$app/rewrite-res.py" "$res"
python3 "$app/public-types.py" "$out/public-types" "$root/src/main/res" "$res"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" -S "$out/public-types" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$extra"
find "$out/generated-sources/r" -name R.java -print0 | xargs -0 sed -i -E \
  's|^( *public static final int )([A-Za-z0-9_]+)_lStar( *= *)([^;]+);|&\n\1\2_android_lStar\3\4;|'
