package com.welratec.starchart.ui;

import static org.junit.Assert.assertEquals;

import com.welratec.starchart.shadows.ShadowAppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UICommandDispatcherTest
{
	private final UICommandDispatcher mxDispatcher = new UICommandDispatcher();
	private final List<String> mxRun = new ArrayList<String>();

	/** A custom command that notes its name and the engine's app state when it runs. */
	private CommandStructWrapper note(final String name, final CommandStructWrapper then)
	{
		return new CommandStructWrapper(CommandID.CustomCommand)
		{
			@Override
			public void DoCustomCommand()
			{
				mxRun.add(name + " " + AppStateInterface.GetAppState());
				if (then != null) mxDispatcher.QueueCommand(then);
			}
		};
	}

	/**
	 * Queued commands wait for the drain, then run in the order queued, engine commands through
	 * the command interface; one queued while the drain runs waits for the next drain.
	 */
	@Test
	public void drainRunsQueuedCommandsInOrder()
	{
		ShadowAppStateInterface.siState = ShadowAppStateInterface.EXPLORE_3D;
		mxDispatcher.QueueCommand(note("first", note("later", null)));
		mxDispatcher.QueueCommand(new CommandStructWrapper(CommandID.GoHome));
		mxDispatcher.QueueCommand(note("last", null));
		assertEquals(0, mxRun.size());

		mxDispatcher.DispatchCommands();
		assertEquals(Arrays.asList("first Explore3D", "last Home"), mxRun);
		mxDispatcher.DispatchCommands();
		assertEquals(Arrays.asList("first Explore3D", "last Home", "later Home"), mxRun);
	}
}
