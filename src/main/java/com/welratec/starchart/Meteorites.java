package com.welratec.starchart;

import com.welratec.starchart.components2.ISearchableCollection;

import java.util.ArrayList;

/**
 * The meteor showers as a searchable collection; the showers themselves are kept by Meteorite.
 */
public class Meteorites implements ISearchableCollection
{
	private static final Meteorites instance = new Meteorites();

	public static Meteorites getInstance()
	{
		return instance;
	}

	/**
	 * The shower of that name, ignoring case; null if none (or before the showers are set up).
	 */
	public Meteorite getObjectNamed(String name)
	{
		ArrayList<Meteorite> laxShowers = Meteorite.getNamedObjectArray();
		if (laxShowers != null && name != null)
		{
			for (Meteorite lxShower : laxShowers)
			{
				if (name.equalsIgnoreCase(lxShower.GetName()))
				{
					return lxShower;
				}
			}
		}
		return null;
	}

	@Override
	public SelectableObject[] GetSearchableList()
	{
		ArrayList<Meteorite> laxShowers = Meteorite.getNamedObjectArray();
		if (laxShowers == null)
		{
			return new SelectableObject[0];
		}
		return laxShowers.toArray(new SelectableObject[laxShowers.size()]);
	}

	@Override
	public int GetCollectionNameResID()
	{
		return R.string.Meteor_Showers;
	}
}
