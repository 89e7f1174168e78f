#!/usr/bin/env bash
# AARs -> class path, and Android resources -> R.java + resource apk, with Debian's aapt (1).
#  - jetifies the non-AndroidX AARs whose classes still use android.support.* (tools/Jetify.java)
#  - unzips every AAR that Maven resolved (target/aar/order.txt, test-order.txt, written by
#    maven-dependency-plugin:build-classpath) into target/aar/{main,test}/<artifactId-version>/ and
#    their classes.jar (and libs/*.jar) into target/classes (test AARs: target/test-classes)
#  - compiles src/main/res together with the res/ of every AAR into target/generated-sources/r
#    (R.java for the app and for each library package that has resources, same ids everywhere),
#    linked against Debian's framework-res.apk (API 29; $AAPT_FRAMEWORK)
#    and target/resources.ap_ (resource apk for Robolectric's binary resources)
#  - writes target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# The app's helper module (com.helper) shares the app's resources: aapt writes its R too (--extra-packages).
# Run by maven-antrun-plugin in generate-sources.
# Needs: bash, unzip, java, aapt, framework-res.apk (apt-get install aapt unzip android-framework-res).
set -euo pipefail
T="$(cd "$1" && pwd)"                    # target/
B="$(cd "$T/.." && pwd)"                 # project basedir
MANIFEST="$B/src/main/AndroidManifest.xml"
APP_RES="$B/src/main/res"
ASSETS="$B/src/main/assets"
FRAMEWORK="${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}"  # Debian android-framework-res (API 29)
AAPT="${AAPT:-aapt}"
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt unzip android-framework-res" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

RES_OUT="$T/aar/res"                    # AAR res/ copies, made acceptable to aapt 1
GEN="$T/generated-sources/r"
APK="$T/resources.ap_"
CFG_DIR="$T/generated-test-resources/robolectric/com/android/tools"
rm -rf "$T/aar/main" "$T/aar/test" "$RES_OUT" "$GEN"
mkdir -p "$T/aar/main" "$T/aar/test" "$RES_OUT" "$GEN" "$CFG_DIR" "$T/classes" "$T/test-classes"

# Jetifier: a non-AndroidX AAR whose classes still use android.support.* (SmartRefreshLayout 2.1.0) is
# rewritten to AndroidX names first, as Gradle does with android.enableJetifier=true ($JETIFIER_CP: the
# class path of jetifier-processor, given by pom.xml; tools/Jetify.java runs as a single-file program)
JET="$T/aar/jetified"
rm -rf "$JET"
jet_args=()
for list in "$T/aar/order.txt" "$T/aar/test-order.txt"; do
  [ -s "$list" ] || continue
  IFS=":" read -r -a aars < "$list" || true
  for aar in "${aars[@]}"; do
    case "$aar" in */androidx/*|*/com/android/support/*) continue ;; esac
    if unzip -p "$aar" classes.jar 2>/dev/null > "$T/aar/probe.jar" && [ -s "$T/aar/probe.jar" ] \
       && unzip -p "$T/aar/probe.jar" '*.class' 2>/dev/null | grep -a -c 'android/support/' >/dev/null; then   # not grep -q: pipefail + SIGPIPE
      jet_args+=("$aar" "$JET/$(basename "$aar")")
    fi
  done
done
rm -f "$T/aar/probe.jar"
if [ ${#jet_args[@]} -gt 0 ]; then
  [ -n "${JETIFIER_CP:-}" ] || { echo "AARs need jetifying but JETIFIER_CP is not set" >&2; exit 1; }
  java -cp "$JETIFIER_CP" "$B/tools/Jetify.java" "${jet_args[@]}"
fi

# unzip_aars LIST_FILE DEST_DIR CLASSES_DIR: prints the unpacked dirs in list order
unzip_aars() {
  local list="$1" dest="$2" classes="$3" aar base dir
  [ -s "$list" ] || return 0
  IFS=":" read -r -a aars < "$list" || true
  for aar in "${aars[@]}"; do
    base=$(basename "$aar" .aar); dir="$dest/$base"
    [ -f "$JET/$base.aar" ] && aar="$JET/$base.aar"
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    echo "$dir"
  done
  rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class" "$classes/META-INF/versions"
}
main_dirs=$(unzip_aars "$T/aar/order.txt" "$T/aar/main" "$T/classes")
unzip_aars "$T/aar/test-order.txt" "$T/aar/test" "$T/test-classes" >/dev/null

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# res/ of the AARs in Maven's resolution order (dependents first): the first -S wins, as in AGP
res_args=()
for dir in $main_dirs; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  base=$(basename "$dir")
  cp -r "$dir/res" "$RES_OUT/$base"
  res_args+=(-S "$RES_OUT/$base")
done

# The three fix-ups below are all these AAR versions need (aapt 1 vs aapt2 syntax).
# aapt 1 rejects <attr format="..." name="android:x"/> (re-declaring a framework attr; constraintlayout 2.x)
{ grep -rl --include='*.xml' '<attr[^>]*name="android:' "$RES_OUT" || true; } \
  | xargs -r sed -i '/<attr[^>]*name="android:/ s/ format="[^"]*"//'
# aapt 1 does not know the <id name="x"/> shorthand (lifecycle 2.6, savedstate 1.2): write <item type="id">
{ grep -rl --include='*.xml' '<id name=' "$RES_OUT" || true; } \
  | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g; s|<id name="\([^"]*\)">\([^<]*\)</id>|<item name="\1" type="id">\2</item>|g'
# aapt 1 rejects a forward "@id/x" to an id that the same layout declares later (aapt2 accepts it;
# pictureselector ps_fragment_preview.xml, material 1.4.0 timepicker layouts): use "@+id/x"
{ find "$RES_OUT" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r grep -l '"@id/' || true; } \
  | xargs -r sed -i 's|"@id/|"@+id/|g'

asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  -S "$APP_RES" "${res_args[@]}" "${asset_args[@]}" \
  -m -J "$GEN" --output-text-symbols "$T/aar" --extra-packages com.helper \
  -F "$APK"

# R.java for each library package, as AGP makes them: only the symbols of that library's R.txt
# (its own and its dependencies'), with the ids just assigned (from the app's R.txt). aapt's own
# --extra-packages would repeat the app's whole R (all resources) in every package: ~95 MB of Java.
gen_lib_r() {  # PACKAGE LIB_R_TXT
  local pkg="$1" libr="$2" out="$GEN/${1//.//}/R.java"
  [ -f "$out" ] && return 0                          # two AARs, one package (e.g. -ktx)
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    !(($2 " " $3) in want) { next }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    $1 == "int[]" { v = $0; sub(/^[^{]*/, "", v); print "    public static final int[] " $3 " = " v ";"; next }
    { print "    public static final int " $3 " = " $4 ";" }
    BEGIN { print "/* generated by tools/aapt-res.sh from R.txt */\npackage " pkg ";\n\npublic final class R {\n  private R() {}" }
    END { if (type != "") print "  }"; print "}" }' "$libr" "$T/aar/R.txt" > "$out"
}
i=0
for dir in $main_dirs; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || { [ -s "$dir/R.txt" ] || continue; }
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] || continue
  if [ -s "$dir/R.txt" ]; then gen_lib_r "$p" "$dir/R.txt"; else gen_lib_r "$p" "$T/aar/R.txt"; fi
  i=$((i+1))
done

# Robolectric (binary resources) reads this from the test class path
cat > "$CFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
echo "aapt-res: $(echo "$main_dirs" | wc -l) AARs, $(ls "$RES_OUT" | wc -l) with res/; R for $app_pkg + $i library packages; $APK"
