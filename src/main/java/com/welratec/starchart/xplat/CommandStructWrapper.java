package com.welratec.starchart.xplat;

public class CommandStructWrapper 
{
	private long mlHash;
	private CommandID meCommandID;
	
	public CommandStructWrapper(CommandID id)
	{
		// Commands without a target body carry hash 0.
		mlHash = 0;
		meCommandID = id;
	}
	
	public CommandStructWrapper(CommandID id, long hash)
	{
		mlHash = hash;
		meCommandID = id;
	}
		
	public long GetHash()
	{
		return mlHash;
	}
		
	public CommandID GetID()
	{
		return meCommandID;
	}
	/**
	 * Currently a no-op.
	 */
	public void DoCustomCommand()
	{
		//Any custom stuff on java side to go here as needed.
	}
}
