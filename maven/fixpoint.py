#!/usr/bin/env python3
"""Recomputes maven/excluded.txt of the work tree it is run in (default: cwd's git root).
  fixpoint.py            start from an empty list, compile, exclude every file with an error, repeat
  fixpoint.py --keep     start from the current list instead (faster; use after small changes)
  fixpoint.py --tests    then the same for the tests (test-compile), from the list the sources left
Each excluded line: path  # first error of that file (javac: with its symbol)."""
import re, subprocess, sys, os, time
root = subprocess.run(["git", "rev-parse", "--show-toplevel"], capture_output=True, text=True).stdout.strip()
excl = os.path.join(root, "maven/excluded.txt")
header = "# Files of src/main/java, stubs/android and src/test/java that stay out of the build for now: path  # reason\n"
if "--keep" not in sys.argv:
    open(excl, "w").write(header)
jar = os.path.join(root, "maven/aars/target/aar-classes.jar")
if not os.path.exists(jar) or os.path.getmtime(jar) < os.path.getmtime(os.path.join(root, "maven/aars/pom.xml")):
    subprocess.run(["mvn", "-B", "-q", "package"], cwd=root + "/maven/aars", check=True)
goals = ["compile", "test-compile"] if "--tests" in sys.argv else ["compile"]
for it in range(60 * len(goals)):
    t = time.time()
    r = subprocess.run(["mvn", "-B", "-o", "-q", goals[0]], cwd=root + "/maven/app", capture_output=True, text=True)
    log = r.stdout + r.stderr
    open(os.path.join(root, "maven/app/target/fixpoint.log"), "w").write(log)
    lines = log.split("\n")
    errs = {}
    for i, line in enumerate(lines):
        c = re.match(r'\[ERROR\] File being compiled: (/\S+)', line)
        if c:
            line = "[ERROR] " + c.group(1) + " compiler crash: " + (lines[i - 2] if i >= 2 else "")[8:120]
        m = re.match(r'\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::\[?(\d+)(?:[:,](\d+))?\]?:?)? (.*)', line)
        if not m:
            continue
        p = m.group(1)
        for a, b in (("/maven/app/target/src-main/", "src/main/java/"), ("/maven/app/target/src-stubs/", "stubs/android/"), ("/maven/app/target/src-test/", "src/test/java/")):
            if a in p:
                p = b + p.split(a, 1)[1]
        if p.startswith("/"):
            continue
        msg = m.group(4).strip()
        for nxt in lines[i + 1:i + 4]:
            s = re.search(r'symbol:\s+(.*)', nxt)
            if s:
                msg += ": " + s.group(1).strip()
                break
        errs.setdefault(p, msg)
    print("round", it, "rc", r.returncode, "files with errors", len(errs), "secs", round(time.time() - t), flush=True)
    if r.returncode == 0:
        goals.pop(0)
        if not goals:
            break
        continue
    if not errs:
        print(log[-3000:])
        sys.exit(1)
    with open(excl, "a") as f:
        for p, msg in sorted(errs.items()):
            f.write("%s  # %s\n" % (p, msg[:160]))
# keep the list sorted after the header
body = sorted(l for l in open(excl) if not l.startswith("#"))
open(excl, "w").write(header + "".join(body))
print("excluded:", len(body))
