#!/usr/bin/env python3
"""Rewrites the build's copy of the AAR resources (never the AARs) into what Debian's aapt v1 takes.
aapt v1 links against API 29's framework-res.apk and predates some aapt2 forms:
 1. `<id name="x"/>` -> `<item type="id" name="x"/>`;
 2. `<macro name="m">v</macro>` (material 1.6+) is dropped and each `@macro/m` is replaced by v;
 3. a framework attribute given a format, or repeated, inside one `<declare-styleable>`
    (constraintlayout 2.x) is named once, without a format;
 4. `android:lStar` (API 31) -> the library's own `lStar` attribute (aapt.sh then gives R the
    `X_android_lStar` alias of each `X_lStar` index, so the libraries' classes find their field);
 5. `@id/x` in a layout before x is defined (material 1.4+) -> `@+id/x`;
 6. a percentage `<dimen>` (material 1.9) -> an `<item type="dimen" format="fraction">`;
 7. folders for API 31 and later (`-v31`...) are dropped: they name framework resources API 29 lacks.
"""
import os, re, shutil, sys

root = sys.argv[1]
for d, subdirs, _ in os.walk(root):
    for s in list(subdirs):
        v = re.search(r'-v(\d+)$', s)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(os.path.join(d, s))
            subdirs.remove(s)
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".xml")]
macros = {}
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[m.group(1)] = m.group(2).strip()

def dedupe(m):
    seen, out = set(), []
    for line in m.group(0).split("\n"):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return "\n".join(out)

for f in files:
    text = open(f, encoding="utf-8").read()
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
    for _ in range(3):
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    if os.sep + "layout" in f:
        new = re.sub(r'"@id/', '"@+id/', new)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, new, flags=re.S)
    if "android:lStar" in new:
        new = new.replace("android:lStar", "lStar")
        if re.search(r'\slStar="', new):
            new = re.sub(r'(\s)lStar="', r'\1app:lStar="', new)
            if 'xmlns:app=' not in new:
                new = re.sub(r'<(selector|resources)\b', r'<\1 xmlns:app="http://schemas.android.com/apk/res-auto"', new, count=1)
    if new != text:
        open(f, "w", encoding="utf-8").write(new)
