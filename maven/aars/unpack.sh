#!/usr/bin/env bash
# Unpacks each copied AAR into target/aar/NAME/ and joins all their classes into target/aar-classes.jar;
# the test support AARs' classes (aar-test-files/) go to target/aar-test-classes.jar.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar aar-classes aar-classes.jar aar-test-classes aar-test-classes.jar
mkdir -p aar aar-classes aar-test-classes
for f in aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "aar/$name"
  unzip -q -o "$f" -d "aar/$name"
  for j in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d aar-classes
  done
done
jar cf aar-classes.jar -C aar-classes .
for f in aar-test-files/*.aar; do
  unzip -q -o -j "$f" classes.jar -d aar-test-files/tmp
  unzip -q -o aar-test-files/tmp/classes.jar -d aar-test-classes
  rm -rf aar-test-files/tmp
done
jar cf aar-test-classes.jar -C aar-test-classes .
