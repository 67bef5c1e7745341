/*
 * Handles the staffchat command, which toggles a permitted player in or out of a shared list. The
 * chat listener reads that list to pick whose "# " messages go to staff, and it removes players on
 * disconnect.
 */
package ab.abderrahimlach.staffchat.command;

import ab.abderrahimlach.staffchat.Main;

import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffChat extends Command
{

	public StaffChat()
	{
		super("staffchat");
	}

	/**
	 * Static so the command and the listener share one list; copy-on-write lets reads run while
	 * other threads change it.
	 */
	public static CopyOnWriteArrayList<ProxiedPlayer> stafftoggle = new CopyOnWriteArrayList<ProxiedPlayer>();

	@Override
	public void execute(CommandSender sender, String[] args)
	{

		if (sender instanceof ProxiedPlayer)
		{
			final ProxiedPlayer p = (ProxiedPlayer) sender;

			if (p.hasPermission("staffchat.al"))
			{
				// Each call flips membership: the first call adds the player, and the next removes
				// them.
				if (!stafftoggle.contains(p))
				{
					stafftoggle.add(p);
					p.sendMessage(new TextComponent(Main.color("&aStaffChat has been turned on.")));
				} else if (stafftoggle.contains(p))
				{
					stafftoggle.remove(p);
					p.sendMessage(new TextComponent(Main.color("&cStaffChat has been turned off.")));
				}
			} else
			{
				sender.sendMessage(new TextComponent(Main.color("&cI'm sorry, but you do not have permission to perform this &3command.")));
			}

		}
	}
}
