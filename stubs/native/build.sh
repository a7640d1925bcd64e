#!/usr/bin/env bash
# Builds the native stand-ins under stubs/native into target/native, the folder to put on
# java.library.path (tests and the start command). Each library's source says what it stands in for.
set -euo pipefail
cd "$(dirname "$0")/../.."
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
for lib in imageDenoise-lib opusJni wk-license-native-lib; do
  gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" \
    -o "target/native/lib$lib.so" stubs/native/"$lib"/*.c
done
