/*
 * Maps an action-sheet choice onto one loan-list filter of the plan fragment and reloads the list,
 * with the constructor's mode choosing which filter the picked index sets.
 */
package com.cydalio.ui.activity;

import com.telmetro.view.zbd.ActionSheet;

class ActionSheetItemClickListener implements ActionSheet.MenuItemClickListener {
    
    private final int mode;
    final PlanFragment owner;
    ActionSheetItemClickListener(PlanFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }
    
    public void onItemClick(int item) {
        // Shows the picked entry's label from the fragment's menu items before the filter value is
        // changed.
        owner.showCount(owner.menuItems[item]);

        // Mode 0 sets the term, mode 1 the status and any other mode the pay method; the value is
        // the index as text, so item 2 becomes "2".
        if (mode == 0)
            owner.setTerm(item+"");
        else if (mode == 1)
            owner.setStatus(item+"");
        else
            owner.setPayMethod(item+"");
        
        // Runs after the setter so the reload sees the new filter along with the two filters left
        // as they were.
        owner.loadLoans(owner.term, owner.status, owner.payMethod, true);
    }
}
