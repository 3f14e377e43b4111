#!/usr/bin/env bash
# Android resources and AAR classes for a Maven-only build (run by exec-maven-plugin in generate-sources).
#   bash build/android-res.sh BASEDIR TARGETDIR
# 1. unzips the AARs copied by maven-dependency-plugin (TARGET/aar-files, TARGET/aar-files-test);
#    their classes.jar (+ libs/*.jar) go into TARGET/classes (test-only AARs: TARGET/test-classes),
#    keeping META-INF/*.kotlin_module;
# 2. copies each AAR's res/ and fixes it for aapt 1 (build/AarResFix.java);
# 3. builds a tiny extra "android" apk with the post-API-29 framework attrs the AARs need (lStar);
# 4. aapt package: app res first, then AAR res, then the pre-declared ids
#    -> TARGET/generated-sources/aapt (R.java for the app package, every AAR package with resources and
#       the packages listed in build/extra-r-packages.txt) and TARGET/aapt/resources.ap_;
# 5. javac's the R classes straight into TARGET/classes (kotlinc never sees R.java).
# Skips everything when its inputs are unchanged and its outputs still exist.
set -euo pipefail

BASE=$(cd "${1:?basedir}" && pwd)
mkdir -p "${2:?targetdir}"
TARGET=$(cd "$2" && pwd)
JBIN=${JAVA_HOME:+$JAVA_HOME/bin/}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
EXTRA_R=$BASE/build/extra-r-packages.txt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAPT_DIR=$TARGET/aapt
GEN=$TARGET/generated-sources/aapt
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
STAMP=$CLASSES/META-INF/android-res.sum
TEST_STAMP=$TEST_CLASSES/META-INF/android-res.sum

for tool in aapt unzip cksum; do
  command -v "$tool" >/dev/null || { echo "android-res: '$tool' missing (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "android-res: $MANIFEST missing" >&2; exit 1; }

# ---- up-to-date check ---------------------------------------------------------------------------------
inputs_sum() {
  {
    echo "R_MODE=${R_MODE:-full}"
    for d in "$TARGET/aar-files" "$TARGET/aar-files-test"; do
      [ -d "$d" ] && (cd "$d" && find . -type f -name '*.aar' -printf '%p %s\n' | LC_ALL=C sort)
    done
    for d in "$RES" "$ASSETS" "$BASE/build"; do
      [ -d "$d" ] && (cd "$d" && find . -type f -print0 | LC_ALL=C sort -z | xargs -0 -r cksum | sed "s|^|$d |")
    done
    cksum "$MANIFEST"
  } | cksum | cut -d' ' -f1,2
}
SUM=$(inputs_sum)
if [ -f "$STAMP" ] && [ -f "$TEST_STAMP" ] && [ -f "$AAPT_DIR/resources.ap_" ] \
   && [ "$(cat "$STAMP")" = "$SUM" ] && [ "$(cat "$TEST_STAMP")" = "$SUM" ]; then
  echo "android-res: up to date"
  exit 0
fi
start=$(date +%s)
rm -rf "$AAPT_DIR" "$GEN" "$STAMP" "$TEST_STAMP"
mkdir -p "$AAPT_DIR/aar" "$AAPT_DIR/res" "$GEN" "$CLASSES/META-INF" "$TEST_CLASSES/META-INF"

# ---- 1. unzip AARs, classes into target/classes ------------------------------------------------------
unzip_classes() {  # jar destdir
  local rc=0
  unzip -qo "$1" -d "$2" -x 'META-INF/*' 'module-info.class' || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "android-res: unzip $1 failed ($rc)" >&2; exit 1; }
  rc=0
  unzip -qo "$1" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "android-res: unzip $1 failed ($rc)" >&2; exit 1; }
}
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

AAR_PACKAGES=()
RES_DIRS=()
n_aar=0
for kind in main test; do
  if [ $kind = main ]; then src=$TARGET/aar-files; dest=$CLASSES; else src=$TARGET/aar-files-test; dest=$TEST_CLASSES; fi
  [ -d "$src" ] || continue
  for aar in $(find "$src" -maxdepth 1 -name '*.aar' | LC_ALL=C sort); do
    name=$(basename "$aar" .aar)
    dir=$AAPT_DIR/aar/$name
    unzip -qo "$aar" -d "$dir"
    n_aar=$((n_aar + 1))
    [ -f "$dir/classes.jar" ] && unzip_classes "$dir/classes.jar" "$dest"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip_classes "$jar" "$dest"; done
    [ $kind = main ] || continue   # test-only AARs (androidx.test monitor, ...): classes only
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$AAPT_DIR/res/$name"
      RES_DIRS+=("$AAPT_DIR/res/$name")
    fi
    # a library needs its R at run time when it has resources: R.txt non-empty (no R.txt: any res/)
    if [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && [ -d "$AAPT_DIR/res/$name" ]; }; then
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      [ -n "$pkg" ] && AAR_PACKAGES+=("$pkg")
    fi
  done
done

# ---- 2. fix AAR res for aapt 1, pre-declare every @+id -----------------------------------------------
scan=()
[ -d "$RES" ] && scan=(--scan "$RES")
"${JBIN}java" -Xshare:auto "$BASE/build/AarResFix.java" --ids "$AAPT_DIR/res/_ids/values/ids.xml" \
  "${scan[@]}" "${RES_DIRS[@]}"

# ---- 3. extra framework apk: attrs newer than API 29 that AARs use outside -v3x dirs -----------------
mkdir -p "$AAPT_DIR/ext/res/values"
cat > "$AAPT_DIR/ext/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$AAPT_DIR/ext/res/values/attrs.xml" <<'XML'
<resources>
  <!-- ids from android.R$attr of android-all 15 (SDK 35) -->
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$AAPT_DIR/ext/AndroidManifest.xml" -S "$AAPT_DIR/ext/res" -F "$AAPT_DIR/android-ext.apk"

# ---- 4. aapt package ----------------------------------------------------------------------------------
APP_PACKAGE=$(manifest_package "$MANIFEST")
EXTRA=("${AAR_PACKAGES[@]}")
if [ -f "$EXTRA_R" ]; then
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | tr -d '[:space:]')
    [ -n "$line" ] && EXTRA+=("$line")
  done < "$EXTRA_R"
fi
EXTRA_PACKAGES=$(printf '%s\n' "${EXTRA[@]}" | grep -vx "$APP_PACKAGE" | awk 'NF && !seen[$0]++' | paste -sd: -)

args=(package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST"
      -I "$FRAMEWORK" -I "$AAPT_DIR/android-ext.apk")
[ -d "$RES" ] && args+=(-S "$RES")
for d in "${RES_DIRS[@]}"; do args+=(-S "$d"); done
args+=(-S "$AAPT_DIR/res/_ids")
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")
[ -n "$EXTRA_PACKAGES" ] && args+=(--extra-packages "$EXTRA_PACKAGES")
args+=(-J "$GEN" -F "$AAPT_DIR/resources.ap_")
set +e
aapt "${args[@]}" 2>&1 | grep -v 'is beyond type entryCount'
rc=${PIPESTATUS[0]}
set -e
[ "$rc" -eq 0 ] || { echo "android-res: aapt package failed ($rc)" >&2; exit "$rc"; }

# ---- 5. compile R (and Manifest) classes into target/classes -----------------------------------------
find "$GEN" -name '*.java' > "$AAPT_DIR/r-sources.txt"
"${JBIN}javac" -nowarn -encoding UTF-8 --release 17 -d "$CLASSES" @"$AAPT_DIR/r-sources.txt"

echo "$SUM" > "$STAMP"
echo "$SUM" > "$TEST_STAMP"
echo "android-res: $n_aar AARs, R for $APP_PACKAGE + $(echo "$EXTRA_PACKAGES" | tr ':' '\n' | grep -c .) extra packages, $(( $(date +%s) - start )) s"
