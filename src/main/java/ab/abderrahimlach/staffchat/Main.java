/*
 * Bungee proxy plugin that, once enabled, registers a staff chat command, a clear chat command and
 * a chat listener, and offers the color helper that the listener uses.
 */
package ab.abderrahimlach.staffchat;

import ab.abderrahimlach.chatclear.ClearChat;
import ab.abderrahimlach.staffchat.command.StaffChat;
import ab.abderrahimlach.staffchat.events.StaffChatEvent;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin
{

	public void onEnable()
	{
		register();
	}

	public void register()
	{
		this.getProxy().getPluginManager().registerCommand(this, new StaffChat());
		this.getProxy().getPluginManager().registerCommand(this, new ClearChat());
		this.getProxy().getPluginManager().registerListener(this, new StaffChatEvent());
	}

	public static String color(String s)
	{
		// Turns ampersand codes such as &b into the section-sign color codes that chat rendering
		// reads.
		return ChatColor.translateAlternateColorCodes('&', s);
	}

}
