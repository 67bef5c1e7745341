// A stand-in for the BungeeCord proxy, which no registry serves: it loads the plug-in jars of a
// folder through the API's own PluginManager and plays players from lines of text; what the
// plug-in never calls is left to Mockito.

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy
{

	static Map<String, ProxiedPlayer> players = new LinkedHashMap<String, ProxiedPlayer>();
	static PrintStream out;
	static PluginManager manager;

	public static void main(String[] args) throws IOException
	{
		start(new File(args[0]));
		run(new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	// once a JVM, as ProxyServer.setInstance allows
	static void start(File folder)
	{
		ProxyServer proxy = mock(ProxyServer.class, call ->
		{
			switch (call.getMethod().getName())
			{
				case "getPlayers":
					return players.values();
				case "getPluginManager":
					return manager;
				case "getLogger":
					return Logger.getLogger("Proxy");
				case "getConfig":
					return mock(ProxyConfig.class);
			}
			return RETURNS_DEFAULTS.answer(call);
		});
		manager = new PluginManager(proxy);
		ProxyServer.setInstance(proxy);
		manager.detectPlugins(folder);
		manager.loadPlugins();
		manager.enablePlugins();
	}

	// reads the lines that README.md lists, with no player online at first
	static void run(BufferedReader in, PrintStream printTo) throws IOException
	{
		players.clear();
		out = printTo;
		for (String line; (line = in.readLine()) != null;)
		{
			String[] words = line.split(" ", 2);
			if (words[0].equals("join"))
			{
				String[] join = words[1].split(" ");
				Server server = mock(Server.class, RETURNS_DEEP_STUBS);
				when(server.getInfo().getName()).thenReturn(join[1]);
				List<String> permissions = Arrays.asList(join.length > 2 ? join[2].split(",") : new String[0]);
				players.put(join[0], sender(ProxiedPlayer.class, join[0], server, permissions));
			} else if (words[0].equals("console"))
			{
				manager.dispatchCommand(sender(CommandSender.class, "console", null, null), words[1].substring(1));
			} else
			{
				ProxiedPlayer player = players.get(words[0]);
				ChatEvent event = manager.callEvent(new ChatEvent(player, player.getServer(), words[1]));
				// As the proxy does, what is not cancelled and no command of its own goes on to the server.
				if (!event.isCancelled() && !(words[1].startsWith("/") && manager.dispatchCommand(player, words[1].substring(1))))
				{
					out.println(player.getServer().getInfo().getName() + " <- " + words[0] + ": " + words[1]);
				}
			}
		}
	}

	// prints each message the sender is sent as "NAME <- TEXT", TEXT with its colour codes
	static <T extends CommandSender> T sender(Class<T> type, String name, Server server, List<String> permissions)
	{
		return mock(type, call ->
		{
			switch (call.getMethod().getName())
			{
				case "getName":
					return name;
				case "hasPermission":
					return permissions.contains(call.getArgument(0));
				case "getServer":
					return server;
				case "sendMessage":
					out.println(name + " <- " + ((BaseComponent) call.getArgument(0)).toLegacyText());
			}
			return RETURNS_DEFAULTS.answer(call);
		});
	}
}
