/*
 * Implements the proxy-wide cc command. A player holding chatclear.al sends a notice to every
 * online player with that permission. Every other online player instead gets 200 blank lines and
 * then a note naming who cleared the chat.
 */
package ab.abderrahimlach.chatclear;

import ab.abderrahimlach.staffchat.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ClearChat extends Command
{

	public ClearChat()
	{
		super("cc");
	}

	public void execute(CommandSender sender, String[] args)
	{

		// Console and other non-player senders get no reply at all.
		if (!(sender instanceof ProxiedPlayer))
		{
			return;
		}

		ProxiedPlayer p = (ProxiedPlayer) sender;

		// The same permission both gates the command and decides which players are spared the
		// blank lines, including the sender, who also gets the staff notice.
		if (p.hasPermission("chatclear.al"))
		{

			p.sendMessage(new TextComponent(Main.color("&aYou've successfully cleared the chat.")));

			for (ProxiedPlayer looped : ProxyServer.getInstance().getPlayers())
			{
				if (looped.hasPermission("chatclear.al"))
				{
					looped.sendMessage(new TextComponent(Main.color("&b[S] &3[" + p.getServer().getInfo().getName() + "&3] &3" + p.getName() + " has cleared the chat.")));
				} else
				{
					// push earlier messages out of view with blank lines
					for (int i = 0; i < 200; i++)
					{
						looped.sendMessage(new TextComponent(Main.color(" ")));
					}

					looped.sendMessage(new TextComponent(Main.color("&eChat has been cleared by " + p.getName())));
				}
			}
		} else
		{
			p.sendMessage(new TextComponent(Main.color("&cI'm sorry, but you do not have permission to perform this &ccommand.")));
		}
	}
}
