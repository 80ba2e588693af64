#!/usr/bin/env bash
# Starts the app in Robolectric with the backend replacement (stubs/) running; commands come from standard input
# (see start/appstart/AppStart.java). Screenshots go to screens/. BUILD_DIR (default target) is Maven's build folder.
set -e
cd "$(dirname "$0")"
build="${BUILD_DIR:-$PWD/target}"
mvn -q -B test-compile dependency:build-classpath -Dbuild.dir="$build" -Dmdep.outputFile="$build/classpath.txt" \
  -Dmdep.includeScope=test >&2
exec java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false \
  --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "$build/test-classes:$build/classes:$(cat "$build/classpath.txt")" appstart.AppStart
