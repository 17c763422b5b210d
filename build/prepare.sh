#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. unpacks the AAR dependencies (classes into target/classes, res into target/aar/<name>/res),
#  2. runs Debian's aapt over the app's manifest and res/ plus every AAR's res/: R.java for the app and
#     each library package, and target/res.apk, the resource package that Robolectric loads,
#  3. compiles the R classes once (again only when the resources change),
#  4. copies src/main/java, less the files listed in build/not-built.txt, to target/build-src,
#  5. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/build-src $T/test-classes/com/android/tools
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d" && (cd "$d" && unzip -qo "../../../$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 2>/dev/null || true)
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec perl -pi -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    for l in "$d"/res/layout*/*.xml; do [ -f "$l" ] && perl -pi -e 's#"\@id/#"\@+id/#g' "$l"; done
  fi
done

# Library packages whose R the build makes; the given R classes (androidx.cardview, ...) are kept as they are.
GIVEN_R=$(cd src/main/java && find . -name R.java | sed 's#^\./##; s#/R\.java$##; s#/#.#g')
pkgs=(); resdirs=()
for d in $T/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] || continue
  if ! grep -qx "$p" <<<"$GIVEN_R"; then pkgs+=("$p"); fi
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

stamp=$( (find src/main/res src/main/assets src/main/AndroidManifest.xml -type f 2>/dev/null | sort | xargs cat; echo "$extra") | md5sum | cut -d' ' -f1)
if [ "$(cat $T/res.stamp 2>/dev/null)" != "$stamp" ] || [ ! -f $T/classes/com/mirizo/ebikeapp/R.class ]; then
  rm -rf $T/generated-r && mkdir -p $T/generated-r
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I $FRAMEWORK -S src/main/res "${resdirs[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J $T/generated-r -F $T/res.apk
  find $T/generated-r -name R.java > $T/r-sources.txt
  javac -J-Xmx4g -nowarn -encoding UTF-8 --release 17 -d $T/classes @$T/r-sources.txt
  echo "$stamp" > $T/res.stamp
fi

rm -rf $T/build-src && mkdir -p $T/build-src
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') \
  | grep -vEf <(sed -e '/^\s*#/d; /^\s*$/d; s/\s.*//; s/\./\\./g; s/\*/.*/g; s#^#^#; s#\([^/]\)$#\1$#' build/not-built.txt) \
  | (cd src/main/java && xargs cp --parents -t ../../../$T/build-src)

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mirizo.ebikeapp
PROPS
