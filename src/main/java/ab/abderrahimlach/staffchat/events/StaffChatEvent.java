/*
 * Relays chat from players in StaffChat's shared toggle set: a message starting with "# " goes to
 * every online player holding staffchat.al, tagged with the sender's server name, and is cancelled
 * only if at least one such player exists. Players leave the toggle set when they disconnect.
 */
package ab.abderrahimlach.staffchat.events;

import ab.abderrahimlach.staffchat.Main;
import ab.abderrahimlach.staffchat.command.StaffChat;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class StaffChatEvent implements Listener
{

	@EventHandler
	public void onChat(ChatEvent e)
	{

		ProxiedPlayer p = (ProxiedPlayer) e.getSender();

		// messages starting with "# " from toggled players go to staff only
		if (StaffChat.stafftoggle.contains(p) && e.getMessage().startsWith("# "))
		{
			for (ProxiedPlayer looped : ProxyServer.getInstance().getPlayers())
			{
				if (looped.hasPermission("staffchat.al"))
				{
					e.setCancelled(true);
					// Dropping two characters strips the marker, so "# hi" is relayed as "hi".
					final String message = e.getMessage().substring(2);
					final String serverName = p.getServer().getInfo().getName();
					looped.sendMessage(new TextComponent(Main.color("&b[S] &3[" + serverName + "&3] " + p.getName() + "&7: &b" + message)));
				}
			}
		}
	}

	@EventHandler
	public void onDisconnect(PlayerDisconnectEvent e)
	{
		StaffChat.stafftoggle.remove(e.getPlayer());
	}
}
