#!/usr/bin/env bash
# Prepares what Maven can't make by itself, then runs it.
#   bash build.sh test    builds everything and runs the tests
#   bash build.sh start   builds, then starts the app under Robolectric (reads commands on stdin)
set -euo pipefail
cd "$(dirname "$0")"
out=target/prepared
mkdir -p "$out/libs" "$out/r" "$out/native" "$out/resources/com/android/tools"

# 1. The served AARs: Maven puts no AAR on a class path, so their classes.jar is extracted here.
aar() { # group:artifact:version name
    local file
    file="$HOME/.m2/repository/$(echo "${1%%:*}" | tr . /)/$(echo "$1" | cut -d: -f2)/${1##*:}/$(echo "$1" | cut -d: -f2)-${1##*:}.aar"
    [ -f "$file" ] || mvn -q -B dependency:get -Dartifact="$1:aar" -Dtransitive=false
    unzip -p "$file" classes.jar > "$out/libs/$2.jar"
}
aar com.tencent.bugly:crashreport:4.1.9.3 crashreport
aar androidx.test:monitor:1.8.0 monitor

# 2. Resources: Debian's aapt compiles them and makes R for both packages that the code imports.
aapt package -f -m -J "$out/r" -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages com.gallaria.privacy \
    -F "$out/resources.apk"
cat > "$out/resources/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$out/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.gallaria.framework
EOF

# 3. The project's native library, loaded by AESUtil and RSAUtil.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$out/native/libCISTool.so" src/main/c/CISTool.c

case "${1:-test}" in
    test) mvn -B test ;;
    start)
        mvn -q -B -Dstyle.color=never test-compile dependency:build-classpath -Dmdep.outputFile="$out/classpath.txt" -Dmdep.includeScope=test >&2
        exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path="$out/native" \
            -cp "target/test-classes:target/classes:$(cat "$out/classpath.txt")" com.gallaria.example.CISStart ;;
    *) echo "usage: bash build.sh [test|start]" >&2; exit 2 ;;
esac
