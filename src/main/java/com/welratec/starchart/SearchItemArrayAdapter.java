/*
 * Adapts SearchItem objects to a list view and adds text filtering. The full list lives in
 * originalItems and the shown list lives in filtered. Both are the same list object until a
 * non-empty query makes filtered a new list. add, addAll, insert, remove and clear edit
 * originalItems under mLock, so while a filter is active their changes appear only after the next
 * filter pass. The Filter copies originalItems under the lock on its worker thread and matches by
 * lowercase substring. publishResults then swaps filtered in on the UI thread.
 */
package com.welratec.starchart;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchItemArrayAdapter extends ArrayAdapter<SearchItem>
{
    /**
     * A shared counter that gives each adapter a distinct instanceID, used only in getCount's log
     * lines.
     */
    private static int instanceIDCounter = 0;
    private ArrayList<SearchItem> originalItems;
    /**
     * The backing list for getCount, getItem, getPosition and sort; a null list gives a count of
     * zero.
     */
    private List<SearchItem> filtered;
    protected LayoutInflater inflater;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private SearchItemArrayAdapterFilter filter;
    
    private int instanceID;
    /**
     * Guards originalItems between the mutators and performFiltering, which runs on another
     * thread.
     */
    private final Object mLock = new Object();
    /**
     * Gates every notifyDataSetChanged call from the mutators and sort; it starts true and no
     * method here changes it.
     */
    private boolean mNotifyOnChange = true;
    
    /**
     * When true, the filter also matches sub-names. It is read on the filtering thread.
     */
    public boolean useSubNamesInFilter = true;


    public SearchItemArrayAdapter(Context context, int textViewResourceId, SearchItem[] objects) 
    {
        // ArrayAdapter also receives the array, but the overridden getCount, getItem and
        // getPosition read only filtered, so the superclass's copy is not what the view shows.
        super(context, textViewResourceId, objects );
        
        Log.d("SearchItemArrayAdapter", "constructer. ");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Copied into an ArrayList so later add and insert calls can grow it.
        originalItems = new ArrayList<SearchItem>();
        
        for( SearchItem item: objects )
        {
            originalItems.add( item );
        }
        
        // An alias, not a copy: until a non-empty filter runs, edits to originalItems are exactly
        // what the view shows.
        filtered = originalItems;
                
        instanceID = instanceIDCounter++;
    }


    @Override
    public View getView ( int position, View convertView, ViewGroup parent )
    {
        // A fresh row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.searchlistitem, parent, false);
        SearchItem item = this.getItem( position );
        TextView name = (TextView) rowView.findViewById(R.id.search_item_name);
        TextView subname = (TextView) rowView.findViewById(R.id.search_item_subname);
        ImageView icon = (ImageView) rowView.findViewById(R.id.search_item_image);
        
        // For a null item the row keeps the texts and icon its layout defines.
        if( item != null )
        {
            name.setText( item.getName() );
            subname.setText( item.getSubName() );
            icon.setImageResource( item.getResId() );
        }
        
        return rowView;
    }
    
    @Override
    public Filter getFilter()
    {
        if( filter == null )
        {
            filter = new SearchItemArrayAdapterFilter();
        }
        
        return filter;
    }
    
    @Override
    public void add( SearchItem object )
    {
        if( originalItems != null )
        {
            synchronized( mLock )
            {
                // Goes to the master list, so the item is visible right away only while filtered
                // still aliases originalItems, as after construction or an empty query.
                originalItems.add( object );
                if( mNotifyOnChange )
                {
                    notifyDataSetChanged();
                }
            }
        }
        else
        {
            filtered.add( object );
            if( mNotifyOnChange )
            {
                notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void addAll( Collection<? extends SearchItem> collection )
    {
        if( originalItems != null )
        {
            synchronized ( mLock )
            {
                originalItems.addAll( collection );
                if( mNotifyOnChange )
                {
                    notifyDataSetChanged();
                }
            }
        }
        else
        {
            filtered.addAll( collection );
            if( mNotifyOnChange )
            {
                notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void addAll( SearchItem ... items )
    {
        if( originalItems != null )
        {
            synchronized( mLock )
            {
                for( SearchItem item : items )
                {
                    originalItems.add( item );
                }
                if( mNotifyOnChange )
                {
                    notifyDataSetChanged();
                }
            }
        }
        else
        {
            for( SearchItem item : items )
            {
                filtered.add( item );
            }
            if( mNotifyOnChange )
            {
                notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void insert( SearchItem object, int index )
    {
        if( originalItems != null )
        {
            synchronized( mLock )
            {
                originalItems.add( index, object );
                if( mNotifyOnChange )
                {
                    notifyDataSetChanged();
                }
            }
        }
        else
        {
            filtered.add( index, object );
            if( mNotifyOnChange )
            {
                notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void remove( SearchItem object )
    {
        if( originalItems != null )
        {
            synchronized( mLock )
            {
                originalItems.remove( object );
            }
        }
        else
        {
            filtered.remove( object );
        }
        
        if( mNotifyOnChange )
        {
            notifyDataSetChanged();
        }
    }
    
    @Override
    public void clear()
    {
        if( originalItems != null )
        {
            synchronized( mLock )
            {
                originalItems.clear();
            }
        }
        else
        {
            filtered.clear();
        }
        
        if( mNotifyOnChange )
        {
            notifyDataSetChanged();
        }
    }
    
    @Override
    public void sort( Comparator<? super SearchItem> comparator )
    {
        Log.d("SearchItemArrayAdapter","sort: Sorting array...");
        // Sorts the shown list in place. When it aliases originalItems, the master order changes
        // too. A filtered subset's order is lost at the next filter pass, which rebuilds from
        // originalItems.
        Collections.sort( filtered, comparator );
        if( mNotifyOnChange )
        {
            Log.d("SearchItemArrayAdapter","sort: Notifying data has changed.");
            notifyDataSetChanged();
        }
        Log.d("SearchItemArrayAdapter","sort: Done.");
    }

    @Override
    public int getCount()
    {
        int lCount;
        
        Log.d("SearchItemArrayAdapter", "Getting filtered count... ID = " + instanceID);
        if( filtered == null )
        {
            Log.d("SearchItemArrayAdapter", "filtered is null! ID = " + instanceID);
            lCount = 0;
        }
        else
        {
            lCount = filtered.size();
            Log.d("SearchItemArrayAdapter", "Count = " + lCount + "ID = " + instanceID);
        }
        
        return lCount;
    }

    @Override
    public SearchItem getItem( int position )
    {
        // Positions index filtered, so they shift after each filter pass; a position out of range
        // throws IndexOutOfBoundsException.
        return filtered.get( position );
    }

    @Override
    public int getPosition( SearchItem item )
    {
        // Returns -1 for an item hidden by the current filter.
        return filtered.indexOf( item );
    }


    private class SearchItemArrayAdapterFilter extends Filter
    {

        public SearchItemArrayAdapterFilter()
        {
            
        }

        @Override
        protected FilterResults performFiltering( CharSequence chars )
        {
            if( chars != null )
            {
                // Lowercased once, so each name is compared by case-insensitive substring. For
                // example, "SOL" becomes "sol" and matches a sub-name "Sol" when
                // useSubNamesInFilter is true.
                chars = chars.toString().toLowerCase();
            }
            
            FilterResults results = new FilterResults();
            if( chars != null && chars.toString().length() > 0 )
            {
                ArrayList<SearchItem> filt = new ArrayList<SearchItem>();
                // Filtering runs off the UI thread, so it reads a copy taken under the lock.
                ArrayList<SearchItem> items;
                synchronized( mLock )
                {
                    items = new ArrayList<SearchItem>( originalItems );
                }
                
                for( SearchItem item: items )
                {
                    if( useSubNamesInFilter )
                    {
                        String name = item.getName().toLowerCase();
                        String subname = item.getSubName().toLowerCase();
                        // Matches anywhere in the text: the query "ar" keeps a name "Mars".
                        if( name.contains( chars ) || subname.contains( chars ) )
                        {
                            filt.add( item );
                        }
                    }
                    else
                    {
                        String name = item.getName().toLowerCase();
                        
                        if( name.contains( chars ) )
                        {
                            filt.add( item );
                        }
                    }
                }
                
                results.count = filt.size();
                results.values = filt;
            }
            else
            {
                synchronized( mLock )
                {
                    // An empty or null query returns originalItems itself, so publishResults makes
                    // filtered alias the master list again.
                    results.values = originalItems;
                    results.count = originalItems.size();
                }
            }
            
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults( CharSequence chars, FilterResults results )
        {
            // Runs on the UI thread; the list swapped in is either a fresh match list or
            // originalItems itself.
            filtered = (List<SearchItem>) results.values;
            
            // Zero matches invalidate the data set instead of just reporting a change.
            if( results.count > 0 )
            {
                notifyDataSetChanged();
            }
            else
            {
                notifyDataSetInvalidated();
            }
        }

    }

}
