#!/bin/bash
# Compiles the app's resources together with the res/ of every unpacked AAR.
#   out: target/aapt/gen/**/R.java   (the app's R and one R per library package, same ids)
#        target/aapt/resources.ap_   (the resources apk that Robolectric loads)
#        target/aapt/assets/         (merged assets)
# usage: aapt.sh AAR_DIR   (AAR_DIR holds one unpacked AAR per folder)
set -euo pipefail
cd "$(dirname "$0")/.."   # the app module; the sources are in ../src/main
AARS=$1
OUT=target/aapt
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt.sh: installing Debian's aapt and android-framework-res"
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi

rm -rf "$OUT"; mkdir -p "$OUT/gen" "$OUT/assets"
[ -d ../src/main/assets ] && cp -r ../src/main/assets/. "$OUT/assets/"
res=(-S ../src/main/res)      # first -S wins: the app's own resources come first
pkgs=()
for d in "$AARS"/*/; do
  if [ -d "$d/res" ]; then
    lib=$OUT/lib-res/$(basename "$d")
    mkdir -p "$lib" && cp -r "$d/res" "$lib/"
    res+=(-S "$lib/res")
  fi
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$OUT/assets/"
  # a library whose R.txt is not empty has an R class that its code reads
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Debian's aapt is aapt v1 (Android 10); AARs are written for aapt2 and newer platforms:
#  - <id name="x"/> -> <item type="id" name="x"/>
#  - android: attributes that Android 10's framework-res lacks (e.g. android:lStar) are dropped from the XML, and
#    put back into the R styleables that list them (after aapt, below)
if [ -d "$OUT/lib-res" ]; then
  # folders for Android 12 and later name framework resources that Android 10 lacks: dropped
  find "$OUT/lib-res" -mindepth 3 -maxdepth 3 -type d -regex '.*-v3[1-9][^/]*' -exec rm -rf {} +
  find "$OUT/lib-res" -path '*/values*' -name '*.xml' -print0 |
    xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  # - <macro name="m">v</macro> (aapt2 only): each @macro/m is replaced by v and the macro dropped
  # - <attr format=".." name="android:x"/>: a format on a framework attribute is refused by aapt 1
  # - "@id/x" in a layout, before x is declared (aapt 2 allows it): "@+id/x"
  # - <dimen>30%</dimen>: aapt 1 takes a fraction only as <item type="dimen">
  # - an <item> written over several lines is put on one line, for the step below
  python3 - "$OUT/lib-res" <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + "/*/res/*/*.xml")
macros = {}
for f in [f for f in files if "/values" in f]:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
        macros[m.group(1)] = m.group(2).strip()
for f in files:
    s = open(f).read(); t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(5):
        t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'(<item name="[^"]+">)\s*([^<]*?)\s*(</item>)', r'\1\2\3', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    if "/layout" in f: t = t.replace('"@id/', '"@+id/')
    if t != s: open(f, "w").write(t)
PY
  aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's#.*android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$OUT/fw-attrs.txt"
  grep -rhoE '(<attr name="android:[A-Za-z0-9_]+|<item name="android:[A-Za-z0-9_]+| android:[A-Za-z0-9_]+=)' "$OUT/lib-res" |
    sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u > "$OUT/used-attrs.txt"
  for a in $(comm -23 "$OUT/used-attrs.txt" "$OUT/fw-attrs.txt"); do
    grep -rlE "android:$a\b" "$OUT/lib-res" | while read -r f; do
      # a styleable that lists it keeps its index (library code reads R.styleable.<S>_android_<a>): added below
      python3 -c 'import re,sys
for m in re.finditer(r"<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>", open(sys.argv[2]).read(), re.S):
    if "<attr name=\"android:%s\"" % sys.argv[1] in m.group(2): print(m.group(1), sys.argv[1])' "$a" "$f" >> "$OUT/dropped.txt"
      sed -i -E -e "/<attr name=\"android:$a\"[^>]*\/>/d" -e "/<item name=\"android:$a\">.*<\/item>/d" \
        -e "s# android:$a=\"[^\"]*\"##g" "$f"
    done
    echo "aapt.sh: dropped android:$a (not in $FRAMEWORK)"
  done
fi

# the app's code also reads its own resources through the R of its former "logic" module
pkgs+=(com.lansano.rap.em.app.logic)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 24 --target-sdk-version 34 \
  -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/gen" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
# the dropped attributes go back into the styleables that listed them, under the platform's attribute ids (public
# android.R.attr values; the runtime's framework has them), so that the R fields library code reads exist
[ -s "$OUT/dropped.txt" ] && python3 - "$OUT/gen" "$OUT/dropped.txt" <<'PY'
import glob, re, sys
ids = {"lStar": 0x01010647}
pairs = sorted({tuple(l.split()) for l in open(sys.argv[2]) if l.strip()})
for f in glob.glob(sys.argv[1] + "/**/R.java", recursive=True):
    s = t = open(f).read()
    for styleable, attr in pairs:
        m = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % styleable, t)
        if not m: continue
        values = sorted([int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(1))] + [ids[attr]])
        pos = values.index(ids[attr])
        t = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable,
                   lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= pos)) + ";", t)
        t = t.replace(m.group(0), "public static final int[] %s = { %s };\n        public static final int %s_android_%s = %d;"
                      % (styleable, ", ".join("0x%08x" % v for v in values), styleable, attr, pos), 1)
    if t != s: open(f, "w").write(t)
PY
echo "aapt.sh: $(( ${#res[@]} / 2 )) res folders, R for app + ${#pkgs[@]} libraries -> $OUT/resources.ap_"
