package me.TorroRa.JoinMessagesEz;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;
import standin.StandInServer;

class JoinMsgEzMainTest
{
	private static final String ENABLED = "[JoinMsgEz] JoinMessagesEz has been Enabled", DISABLED = "[JoinMsgEz] JoinMessagesEz has been Disabled";

	@TempDir
	Path dir;

	private Path config() { return dir.resolve("plugins/JoinMessagesEz/config.yml"); }

	/** Starts the stand-in server on dir with these commands and returns the lines it printed. */
	private List<String> run(String commands) throws Exception
	{
		// Autoflush and UTF-8 on both ends keep the § colour codes intact when the output is split
		// into lines.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new StandInServer(dir.toFile(), new PrintStream(out, true, UTF_8)).run(new BufferedReader(new StringReader(commands)));
		return out.toString(UTF_8).lines().toList();
	}

	private void write(String yaml) throws IOException
	{
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
	}

	/** The saved Info section as TotalUniquePlayersJoined/TotalJoins. */
	private String savedCounts() throws IOException
	{
		Map<String, Map<String, Object>> saved = new Yaml().load(Files.readString(config()));
		return saved.get("Info").get("TotalUniquePlayersJoined") + "/" + saved.get("Info").get("TotalJoins");
	}

	@Test
	void enableLogsAndWritesDefaultConfig() throws Exception
	{
		assertEquals(ENABLED, run("").get(0));
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8), Files.readString(config()));
	}

	@Test
	void firstJoinFillsPlaceholdersAndSavesBothCounts() throws Exception
	{
		assertEquals("§dWelcome Alice! §7Alice is new (1 joins, 1 unique)", run("join Alice").get(1));
		assertEquals("1/1", savedCounts());
	}

	@Test
	void firstJoinLinesBroadcastUntilTheFirstMissingOneWithoutJoinMessage() throws Exception
	{
		// Line3 is missing, so Line4 never shows, and no "Alice joined the game" line appears, so
		// the join message ends up cleared.
		write("Messages:\n  FirstJoinMessage:\n    Message:\n      Line1: '&a%player% #%uniqueplayers%'\n      Line2: two\n      Line4: four\n");
		assertEquals(List.of(ENABLED, "§aAlice #1", "two", DISABLED), run("join Alice"));
	}

	@Test
	void returningJoinCountsTotalJoinsOnly() throws Exception
	{
		// The second join has hasPlayedBefore true, so only TotalJoins grows, giving 1 unique and
		// 2 joins; its message is at index 2.
		assertEquals("§eAlice joined (2 joins, 1 unique)", run("join Alice\njoin Alice").get(2));
		assertEquals("1/2", savedCounts());
	}

	@Test
	void quitReplacesLeaveMessage() throws Exception
	{
		assertEquals("§eAlice left (2 joins, 2 unique)", run("join Alice\njoin Bob\nquit Alice").get(3));
	}

	@Test
	void disabledMessageLeavesServerDefault() throws Exception
	{
		write("Messages:\n  LeaveMessage:\n    Enabled: false\n");
		assertEquals("Alice left the game", run("quit Alice").get(1));
	}

	@Test
	void countsAreReadBackAfterRestart() throws Exception
	{
		run("join Alice");
		// The new server has an empty joined set, so Bob counts as new, and the counts 2/2 build
		// on the 1/1 the first run saved.
		assertEquals("§dWelcome Bob! §7Bob is new (2 joins, 2 unique)", run("join Bob").get(1));
	}

	@Test
	void stopDisables() throws Exception
	{
		// stop ends the loop at once, so the later join is never read.
		assertEquals(List.of(ENABLED, DISABLED), run("stop\njoin Alice"));
	}
}
