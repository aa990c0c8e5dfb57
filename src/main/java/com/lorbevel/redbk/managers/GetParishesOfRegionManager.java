/*
 * Looks up the parish names of a named region in string-array resources. Each array holds the
 * region name at index 0, followed by its parishes.
 */
package com.lorbevel.redbk.managers;

import android.content.res.Resources;

import com.lorbevel.redbk.R;

public class GetParishesOfRegionManager {
	private int[] regionParishes = {
			R.array.region_metro_parishes, 
			R.array.region_central_parishes,
			R.array.region_north_parishes,
			R.array.region_south_parishes,
			R.array.region_west_parishes};

	private String currentRegion;
	private Resources resources;

	public GetParishesOfRegionManager(Resources _resources, String _currentRegion){
		resources = _resources;
		currentRegion = _currentRegion;
	}

	public String[] getParishes(){
		for(int i=0; i<regionParishes.length; i++){
			String[] regionAndParishes = resources.getStringArray(regionParishes[i]);
			// The first array whose head equals the region wins. For example, an array
			// ["X","a","b"] gives ["a","b"] for region "X". If no array matches, the method
			// returns null.
			if(regionAndParishes[0].equals(currentRegion)){
				String[] parishes = new String[regionAndParishes.length-1];
				for(int k=1; k<regionAndParishes.length; k++){
					parishes[k-1] = regionAndParishes[k];
				}
				return parishes;
			}
		}

		return null;
	}
}
