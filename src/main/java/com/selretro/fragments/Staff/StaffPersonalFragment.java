package com.selretro.fragments.Staff;

import java.util.ArrayList;

/**
 * The Personal tab: the same header and value list as StaffBankFragment, built from the arguments
 * given to newInstance.
 */
public class StaffPersonalFragment extends StaffBankFragment {

    public static StaffPersonalFragment newInstance(int[] personalHeaderArray, ArrayList<String> personalValues) {
        StaffPersonalFragment frag = new StaffPersonalFragment();
        // Builds a throwaway StaffBankFragment only to copy its Bundle, so both tabs pack and read
        // the same argument keys.
        frag.setArguments(StaffBankFragment.newInstance(personalHeaderArray, personalValues).getArguments());
        return frag;
    }
}
