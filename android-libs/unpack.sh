#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: res, manifest and R.txt stay
# under target/aar/<group.artifact>/, classes go into target/classes (dagger-android jetified first).
set -euo pipefail
cd target
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  case "$name" in
    com.google.dagger.dagger-android*)
      mkdir -p jetified
      java -cp "$(cat tools.cp)" ../Jetify.java "$f" "jetified/$name.aar"
      f="jetified/$name.aar" ;;
  esac
  mkdir -p "aar/$name" && unzip -qo "$f" -d "aar/$name"
  [ -f "aar/$name/classes.jar" ] && unzip -qo "aar/$name/classes.jar" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA'
  for j in "aar/$name"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA'; done
done
true
