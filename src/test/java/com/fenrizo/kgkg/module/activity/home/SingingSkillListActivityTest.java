/*
 * Tests the singing-skills screens. Home's entry 3 opens a list of four categories, and the test
 * checks each category's name and icon. It then opens each category's detail screen, checks the
 * title and the ordered image list, and taps back, which should finish only the detail. A second
 * test builds the detail screen with no intent and expects the first category.
 */
package com.fenrizo.kgkg.module.activity.home;

import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.assertCover;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.entry;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.home;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.open;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Singing skills: Home's 唱歌技巧 lists the categories; each opens its images; back returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SingingSkillListActivityTest {

    @Before
    public void setUp() {
        AppTestEnv.reset();
    }

    /**
     * The image count must equal the adapter's count, and each row's image is compared with the
     * expected resource in order.
     */
    private static void assertDetail(SingingSkillDetailActivity detail, String title, int... images) {
        assertEquals(title, text(detail.findViewById(R.id.tvTitle)));
        RecyclerView list = detail.findViewById(R.id.rvDetails);
        assertEquals(images.length, list.getAdapter().getItemCount());
        for (int i = 0; i < images.length; i++) {
            assertCover(images[i], list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivImage));
        }
    }

    private static View back(SingingSkillDetailActivity detail) {
        // The back button is the first child of the title's parent, so this helper depends on that
        // layout order.
        return ((ViewGroup) detail.findViewById(R.id.tvTitle).getParent()).getChildAt(0);
    }

    @Test
    public void aCategoryOpensItsImagesAndBackReturnsToTheList() {
        entry(home(), 3).performClick();
        SingingSkillListActivity list = open(SingingSkillListActivity.class);
        RecyclerView skills = list.findViewById(R.id.rvSkills);
        String[] names = {"呼吸技巧", "发声技巧", "音准和节奏技巧", "情感表达技巧"};
        int[] icons = {R.drawable.ic_skill_icon1, R.drawable.ic_skill_icon2, R.drawable.ic_skill_icon3, R.drawable.ic_skill_icon4};
        assertEquals(4, skills.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = skills.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], text(row.findViewById(R.id.tvName)));
            assertCover(icons[i], row.findViewById(R.id.ivCover));
        }

        // Categories hold 3, 1, 2 and 3 images, in list order.
        int[][] images = {{R.drawable.ic_huxi_icon1, R.drawable.ic_huxi_icon2, R.drawable.ic_huxi_icon3},
                {R.drawable.ic_fashen_icon1}, {R.drawable.ic_yingzhun_icon1, R.drawable.ic_yingzhun_icon2},
                {R.drawable.ic_qinggan_icon1, R.drawable.ic_qinggan_icon2, R.drawable.ic_qinggan_icon3}};
        for (int i = 0; i < 4; i++) {
            skills.findViewHolderForAdapterPosition(i).itemView.performClick();
            // open() builds the detail screen from the intent that the row tap started.
            SingingSkillDetailActivity detail = open(SingingSkillDetailActivity.class);
            assertDetail(detail, names[i], images[i]);
            back(detail).performClick();
            assertTrue(detail.isFinishing());
            // Back finishes only the detail; the list stays open under it.
            assertFalse(list.isFinishing());
        }
    }

    @Test
    public void aDetailOpenedWithoutAKnownCategoryShowsTheFirst() {
        // No intent is given, so no category is known and the first one is shown.
        assertDetail(Robolectric.buildActivity(SingingSkillDetailActivity.class).setup().get(),
                "呼吸技巧", R.drawable.ic_huxi_icon1, R.drawable.ic_huxi_icon2, R.drawable.ic_huxi_icon3);
    }
}
