import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.Test;

// each job, with the plug-in loaded from its jar by the stand-in proxy
public class StaffChatTest
{

	@BeforeClass
	public static void start()
	{
		// This must run before any test, and only once per JVM, because the proxy instance can be
		// set just once.
		StandInProxy.start(new File("target"));
	}

	static String type(String... lines) throws IOException
	{
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Joining with newlines makes each argument one script line for run to read.
		StandInProxy.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(printed));
		return printed.toString();
	}

	@Test
	public void testLoad()
	{
		assertEquals("ab.abderrahimlach.staffchat.Main", StandInProxy.manager.getPlugin("StaffChat").getClass().getName());
	}

	@Test
	public void testStaffChatToggles() throws IOException
	{
		// Each toggle is consumed by the plug-in, so no line reaches the hub server.
		assertEquals("alice <- §f§aStaffChat has been turned on.\nalice <- §f§cStaffChat has been turned off.\n",
				type("join alice hub staffchat.al", "alice /staffchat", "alice /staffchat"));
	}

	@Test
	public void testStaffMessageGoesToStaffAlone() throws IOException
	{
		String message = "§f§b[S] §3[hub§3] alice§7: §bhello\n";
		// Bob lacks staffchat.al and gets nothing, while Carol on lobby still sees the sender's
		// server, hub, in the tag.
		assertEquals("alice <- §f§aStaffChat has been turned on.\nalice <- " + message + "carol <- " + message,
				type("join alice hub staffchat.al", "join bob hub", "join carol lobby staffchat.al", "alice /staffchat", "alice # hello"));
	}

	@Test
	public void testOtherMessagesGoOnToServer() throws IOException
	{
		assertEquals("hub <- alice: # before\nalice <- §f§aStaffChat has been turned on.\nhub <- alice: hello\n",
				type("join alice hub staffchat.al", "alice # before", "alice /staffchat", "alice hello"));
	}

	@Test
	public void testClearChatBlanksPlayersWithoutPermission() throws IOException
	{
		String notice = "§f§b[S] §3[hub§3] §3alice has cleared the chat.\n";
		// Bob lacks chatclear.al, so he gets 200 blank lines and then a notice, while permission
		// holders get only the staff notice.
		assertEquals("alice <- §f§aYou've successfully cleared the chat.\nalice <- " + notice + "bob <- §f \n".repeat(200)
				+ "bob <- §f§eChat has been cleared by alice\ncarol <- " + notice,
				type("join alice hub chatclear.al", "join bob lobby", "join carol lobby chatclear.al", "alice /cc"));
	}

	@Test
	public void testRefusedWithoutPermissionAndSilentToConsole() throws IOException
	{
		String refusal = "bob <- §f§cI'm sorry, but you do not have permission to perform this ";
		// The refusal's colour differs between the two commands, and the console lines print
		// nothing at all.
		assertEquals(refusal + "§3command.\n" + refusal + "§ccommand.\n",
				type("join bob hub", "bob /staffchat", "bob /cc", "console /staffchat", "console /cc"));
	}
}
