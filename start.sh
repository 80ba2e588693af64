#!/usr/bin/env bash
# Starts the app in Robolectric with the backend replacement (stubs/) running; commands come from standard input
# (see start/appstart/AppStart.java). Screenshots go to screens/.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false \
  --add-opens java.base/java.security=ALL-UNNAMED --add-opens java.base/java.security.cert=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" appstart.AppStart
