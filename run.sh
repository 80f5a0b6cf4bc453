#!/bin/sh
# Builds the game, starts the score server's stand-in (stubs/ScoreServer.java) beside it and opens
# the game in MicroEmulator's window on a 240x320 device. JAD=FILE.jad picks another descriptor.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
java -cp target/classes ScoreServer &
trap "kill $!" EXIT
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main --resizableDevice 240 320 \
	--propertiesjad "${JAD:-MagicFingers.jad}" --appclassloader system MagicFingers
