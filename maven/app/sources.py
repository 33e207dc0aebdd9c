#!/usr/bin/env python3
"""Copies the sources that are in the build (src/main/java, stubs/android, src/test/java) to OUT/src-main,
OUT/src-stubs and OUT/src-test, leaving out what maven/excluded.txt lists (a path, or a folder ending in /, then `# reason`)."""
import os, shutil, sys

root, out = sys.argv[1], sys.argv[2]
excluded = [l.split("#")[0].strip() for l in open(os.path.join(root, "maven", "excluded.txt"), encoding="utf-8")]
excluded = [e for e in excluded if e]
for src, dst in (("src/main/java", "src-main"), ("stubs/android", "src-stubs"), ("src/test/java", "src-test")):
    dst = os.path.join(out, dst)
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    for d, _, files in os.walk(os.path.join(root, src)):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), root)
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
                continue
            target = os.path.join(dst, os.path.relpath(rel, src))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copy2(os.path.join(root, rel), target)
