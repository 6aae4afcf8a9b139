package com.welratec.starchart.ui;

import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.xplat.CommandStructWrapper;

import java.util.ArrayList;

/**
 * Queue of commands from the UI thread (menus, action bar, store callbacks) that must run on the
 * GL thread. QueueCommand may be called from any thread; DispatchCommands is called once per frame
 * by StarChartRenderer and runs the queued commands in the order they were queued, each through
 * CommandInterfaceSCCommon.DoCommand (a CustomCommand runs its own DoCustomCommand).
 */
public class UICommandDispatcher {

	private ArrayList<CommandStructWrapper> maxQueuedCommands = new ArrayList<CommandStructWrapper>();

	public void QueueCommand(CommandStructWrapper xCommand) {
		synchronized (this) {
			maxQueuedCommands.add(xCommand);
		}
	}

	/**
	 * Commands queued while the drain runs (for example by a command itself) wait for the next
	 * call.
	 */
	public void DispatchCommands() {
		ArrayList<CommandStructWrapper> axCommands;
		synchronized (this) {
			if (maxQueuedCommands.isEmpty()) {
				return;
			}
			axCommands = maxQueuedCommands;
			maxQueuedCommands = new ArrayList<CommandStructWrapper>();
		}

		for (CommandStructWrapper xCommand : axCommands) {
			CommandInterfaceSCCommon.DoCommand(xCommand);
		}
	}
}
