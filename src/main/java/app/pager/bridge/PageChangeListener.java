/*
 * Receives page scrolls as position, target and progress, plus selections and scroll states.
 */
package app.pager.bridge;

public interface PageChangeListener {
    
    void onPageScrolled(int position, int target, float progress);
    
    void onPageSelected(int position);
    
    void onPageScrollStateChanged(int state);
    
}
