#!/usr/bin/env python3
"""aapt v1 puts the first resource type it meets at type id 1 and insists that it is `attr`; CardView's
checked-in R wants attr = 0x04, color = 0x06, dimen = 0x07, style = 0x12 (src/main/res/values/public.xml).
So every other type present gets one public entry too, at the free type ids in alphabetical order (as the
original build's aapt2 laid them out), which leaves ids below attr empty.
Usage: public-types.py OUT_DIR RES_DIR..."""
import os, re, sys

out, dirs = sys.argv[1], sys.argv[2:]
names = {}

def add(t, n):
    names.setdefault(t, set()).add(n.replace(".", "_") if t != "style" else n)

fixed = {}
for d in dirs:
    for sub in sorted(os.listdir(d)):
        path = os.path.join(d, sub)
        if not os.path.isdir(path):
            continue
        t = sub.split("-")[0]
        for f in os.listdir(path):
            full = os.path.join(path, f)
            text = open(full, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
            for i in re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', text):
                add("id", i)
            if t != "values":
                add(t, f.split(".")[0])
                continue
            for p in re.finditer(r'<public type="(\w+)" name="[^"]+" id="0x7f(..)', text):
                fixed[p.group(1)] = int(p.group(2), 16)
            for tag, n in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
                if tag == "item":
                    continue
                t2 = {"string-array": "array", "integer-array": "array", "declare-styleable": None,
                      "public": None, "eat-comment": None, "enum": None, "flag": None, "skip": None}.get(tag, tag)
                if t2 and not n.startswith("android:"):
                    add(t2, n)
            for t2, n in re.findall(r'<item\s[^>]*?type="(\w+)"[^>]*?name="([^"]+)"', text) + \
                    [(b, a) for a, b in re.findall(r'<item\s[^>]*?name="([^"]+)"[^>]*?type="(\w+)"', text)]:
                add(t2, n)
free = [i for i in range(fixed["attr"] + 1, 256) if i not in fixed.values()]
os.makedirs(os.path.join(out, "values"), exist_ok=True)
lines = []
for t in sorted(set(names) - set(fixed)):
    lines.append('    <public type="%s" name="%s" id="0x7f%02x0000" />' % (t, sorted(names[t])[0], free.pop(0)))
open(os.path.join(out, "values", "public.xml"), "w").write(
    '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(lines) + "\n</resources>\n")
