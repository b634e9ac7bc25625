/*
 * Connects Android layout resources to the binding classes of this module, for use by the androidx
 * data binding runtime. To create a binding, a layout resource id is first turned into a small
 * local number through INTERNAL_LAYOUT_ID_LOOKUP. The number picks a switch case, which checks the
 * root view's tag against one expected string and constructs the matching binding class.
 * getLayoutId goes the other way, from a tag string back to a resource id, and convertBrIdToString
 * turns a numeric variable id into its name. All state lives in static tables that are filled once
 * in static initializers and are only read afterwards.
 */
package com.fenrizo.kgkg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.databinding.ActivityClearSingBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityFeedbackBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityKSongHotRankBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityKSongRisingRankBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityLrcFullBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityMainBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityOpenWebBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityOrderedAccompanimentBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityRankingsSongsBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityRingsRankBindingImpl;
import com.fenrizo.kgkg.databinding.ActivityRingsRankDetailBindingImpl;
import com.fenrizo.kgkg.databinding.ActivitySingSongsBindingImpl;
import com.fenrizo.kgkg.databinding.ActivitySingingSkillDetailBindingImpl;
import com.fenrizo.kgkg.databinding.ActivitySingingSkillListBindingImpl;
import com.fenrizo.kgkg.databinding.DialogCommonBindingImpl;
import com.fenrizo.kgkg.databinding.DialogDownloadingBindingImpl;
import com.fenrizo.kgkg.databinding.DialogFilePermissionBindingImpl;
import com.fenrizo.kgkg.databinding.DialogRingtoneOptionsBindingImpl;
import com.fenrizo.kgkg.databinding.DialogWatchVideoBindingImpl;
import com.fenrizo.kgkg.databinding.FragmentHomeBindingImpl;
import com.fenrizo.kgkg.databinding.FragmentMineBindingImpl;
import com.fenrizo.kgkg.databinding.FragmentSingingBindingImpl;
import com.fenrizo.kgkg.databinding.FragmentWorksBindingImpl;
import com.fenrizo.kgkg.databinding.ItemCollectPlaylistSongBindingImpl;
import com.fenrizo.kgkg.databinding.ItemHistoryTagBindingImpl;
import com.fenrizo.kgkg.databinding.ItemHotSingRingsBindingImpl;
import com.fenrizo.kgkg.databinding.ItemHotSongCardBindingImpl;
import com.fenrizo.kgkg.databinding.ItemMusicCardBindingImpl;
import com.fenrizo.kgkg.databinding.ItemOrderedAccompanimentSongBindingImpl;
import com.fenrizo.kgkg.databinding.ItemPlaylistSongBindingImpl;
import com.fenrizo.kgkg.databinding.ItemRankingSongBindingImpl;
import com.fenrizo.kgkg.databinding.ItemRingsRankSectionBindingImpl;
import com.fenrizo.kgkg.databinding.ItemRingsRankSongBindingImpl;
import com.fenrizo.kgkg.databinding.ItemRingsToneListBindingImpl;
import com.fenrizo.kgkg.databinding.ItemSingSongCardBindingImpl;
import com.fenrizo.kgkg.databinding.ItemSingingSkillCategoryBindingImpl;
import com.fenrizo.kgkg.databinding.ItemSingingSkillDetailBindingImpl;
import com.fenrizo.kgkg.databinding.ItemSongBindingImpl;
import com.fenrizo.kgkg.databinding.ItemSongCardBindingImpl;
import com.fenrizo.kgkg.databinding.ItemSongListBindingImpl;
import com.fenrizo.kgkg.databinding.ItemTodaySingListBindingImpl;
import com.fenrizo.kgkg.databinding.ItemWorkListSongBindingImpl;
import com.fenrizo.kgkg.databinding.ItemWorkRecordBindingImpl;
import com.fenrizo.kgkg.databinding.LayoutEmptyStateBindingImpl;
import com.fenrizo.kgkg.databinding.LayoutFloatingPlayerBindingImpl;
import com.fenrizo.kgkg.databinding.LayoutGlobalBottomPlayerBindingImpl;
import com.fenrizo.kgkg.databinding.PopupLeftToRightBindingImpl;
import com.fenrizo.kgkg.databinding.PopupPrivacyPolicyBindingImpl;
import com.fenrizo.kgkg.databinding.PopupRingsToneBindingImpl;
import com.fenrizo.kgkg.databinding.RankingSectionViewBindingImpl;
import com.fenrizo.kgkg.databinding.SingSongsSectionViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the lookups of DataBinderMapper and has no instance fields, so every instance reads
 * the same static tables and creating extra instances costs nothing beyond the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 51 with no gaps, in alphabetical order of the layout names.
   * None may be 0, because getDataBinder reads 0 from the SparseIntArray lookup as "not a layout
   * of this module".
   */
  private static final int LAYOUT_ACTIVITYCLEARSING = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 2;

  private static final int LAYOUT_ACTIVITYKSONGHOTRANK = 3;

  private static final int LAYOUT_ACTIVITYKSONGRISINGRANK = 4;

  private static final int LAYOUT_ACTIVITYLRCFULL = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYOPENWEB = 7;

  private static final int LAYOUT_ACTIVITYORDEREDACCOMPANIMENT = 8;

  private static final int LAYOUT_ACTIVITYRANKINGSSONGS = 9;

  private static final int LAYOUT_ACTIVITYRINGSRANK = 10;

  private static final int LAYOUT_ACTIVITYRINGSRANKDETAIL = 11;

  private static final int LAYOUT_ACTIVITYSINGSONGS = 12;

  private static final int LAYOUT_ACTIVITYSINGINGSKILLDETAIL = 13;

  private static final int LAYOUT_ACTIVITYSINGINGSKILLLIST = 14;

  /**
   * Dialog layouts start at 15 only because of the alphabetical numbering. The numbers carry no
   * meaning beyond being distinct and positive, so renumbering is harmless if this table, the
   * lookup puts and the switch cases change together.
   */
  private static final int LAYOUT_DIALOGCOMMON = 15;

  private static final int LAYOUT_DIALOGDOWNLOADING = 16;

  private static final int LAYOUT_DIALOGFILEPERMISSION = 17;

  private static final int LAYOUT_DIALOGRINGTONEOPTIONS = 18;

  private static final int LAYOUT_DIALOGWATCHVIDEO = 19;

  private static final int LAYOUT_FRAGMENTHOME = 20;

  private static final int LAYOUT_FRAGMENTMINE = 21;

  private static final int LAYOUT_FRAGMENTSINGING = 22;

  private static final int LAYOUT_FRAGMENTWORKS = 23;

  private static final int LAYOUT_ITEMCOLLECTPLAYLISTSONG = 24;

  private static final int LAYOUT_ITEMHISTORYTAG = 25;

  private static final int LAYOUT_ITEMHOTSINGRINGS = 26;

  private static final int LAYOUT_ITEMHOTSONGCARD = 27;

  private static final int LAYOUT_ITEMMUSICCARD = 28;

  private static final int LAYOUT_ITEMORDEREDACCOMPANIMENTSONG = 29;

  private static final int LAYOUT_ITEMPLAYLISTSONG = 30;

  private static final int LAYOUT_ITEMRANKINGSONG = 31;

  private static final int LAYOUT_ITEMRINGSRANKSECTION = 32;

  private static final int LAYOUT_ITEMRINGSRANKSONG = 33;

  private static final int LAYOUT_ITEMRINGSTONELIST = 34;

  private static final int LAYOUT_ITEMSINGSONGCARD = 35;

  private static final int LAYOUT_ITEMSINGINGSKILLCATEGORY = 36;

  private static final int LAYOUT_ITEMSINGINGSKILLDETAIL = 37;

  private static final int LAYOUT_ITEMSONG = 38;

  private static final int LAYOUT_ITEMSONGCARD = 39;

  private static final int LAYOUT_ITEMSONGLIST = 40;

  private static final int LAYOUT_ITEMTODAYSINGLIST = 41;

  private static final int LAYOUT_ITEMWORKLISTSONG = 42;

  private static final int LAYOUT_ITEMWORKRECORD = 43;

  private static final int LAYOUT_LAYOUTEMPTYSTATE = 44;

  private static final int LAYOUT_LAYOUTFLOATINGPLAYER = 45;

  private static final int LAYOUT_LAYOUTGLOBALBOTTOMPLAYER = 46;

  private static final int LAYOUT_POPUPLEFTTORIGHT = 47;

  private static final int LAYOUT_POPUPPRIVACYPOLICY = 48;

  private static final int LAYOUT_POPUPRINGSTONE = 49;

  private static final int LAYOUT_RANKINGSECTIONVIEW = 50;

  /**
   * This is the highest local number, and it equals the number of layouts handled here. That
   * matches the capacity of 51 passed to INTERNAL_LAYOUT_ID_LOOKUP and to
   * InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_SINGSONGSSECTIONVIEW = 51;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. A SparseIntArray stores
   * both as plain ints with no boxing, and its get returns 0 for a key it does not hold.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // Each put pairs one resource id with one local number. A new layout needs four matching
    // edits: a constant, a put here, a switch case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. Without the put, get returns 0 and getDataBinder returns null for that
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clear_sing, LAYOUT_ACTIVITYCLEARSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_k_song_hot_rank, LAYOUT_ACTIVITYKSONGHOTRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_k_song_rising_rank, LAYOUT_ACTIVITYKSONGRISINGRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lrc_full, LAYOUT_ACTIVITYLRCFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_web, LAYOUT_ACTIVITYOPENWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ordered_accompaniment, LAYOUT_ACTIVITYORDEREDACCOMPANIMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rankings_songs, LAYOUT_ACTIVITYRANKINGSSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rings_rank, LAYOUT_ACTIVITYRINGSRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rings_rank_detail, LAYOUT_ACTIVITYRINGSRANKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sing_songs, LAYOUT_ACTIVITYSINGSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_singing_skill_detail, LAYOUT_ACTIVITYSINGINGSKILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_singing_skill_list, LAYOUT_ACTIVITYSINGINGSKILLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_downloading, LAYOUT_DIALOGDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_file_permission, LAYOUT_DIALOGFILEPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ringtone_options, LAYOUT_DIALOGRINGTONEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_watch_video, LAYOUT_DIALOGWATCHVIDEO);
    // Fragment, item, popup and section layouts go through the same table as activities. The kind
    // of screen makes no difference to the lookup; only the resource id and the tag string matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_singing, LAYOUT_FRAGMENTSINGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_works, LAYOUT_FRAGMENTWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collect_playlist_song, LAYOUT_ITEMCOLLECTPLAYLISTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_tag, LAYOUT_ITEMHISTORYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_sing_rings, LAYOUT_ITEMHOTSINGRINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_song_card, LAYOUT_ITEMHOTSONGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_card, LAYOUT_ITEMMUSICCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ordered_accompaniment_song, LAYOUT_ITEMORDEREDACCOMPANIMENTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist_song, LAYOUT_ITEMPLAYLISTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_song, LAYOUT_ITEMRANKINGSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rings_rank_section, LAYOUT_ITEMRINGSRANKSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rings_rank_song, LAYOUT_ITEMRINGSRANKSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rings_tone_list, LAYOUT_ITEMRINGSTONELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sing_song_card, LAYOUT_ITEMSINGSONGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_singing_skill_category, LAYOUT_ITEMSINGINGSKILLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_singing_skill_detail, LAYOUT_ITEMSINGINGSKILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_song, LAYOUT_ITEMSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_song_card, LAYOUT_ITEMSONGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_song_list, LAYOUT_ITEMSONGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_sing_list, LAYOUT_ITEMTODAYSINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_list_song, LAYOUT_ITEMWORKLISTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_record, LAYOUT_ITEMWORKRECORD);
    // The order of the puts does not matter for lookups. SparseIntArray keeps its keys sorted and
    // searches them by binary search, whatever order they were inserted in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_state, LAYOUT_LAYOUTEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floating_player, LAYOUT_LAYOUTFLOATINGPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_global_bottom_player, LAYOUT_LAYOUTGLOBALBOTTOMPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_left_to_right, LAYOUT_POPUPLEFTTORIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_privacy_policy, LAYOUT_POPUPPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_rings_tone, LAYOUT_POPUPRINGSTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ranking_section_view, LAYOUT_RANKINGSECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sing_songs_section_view, LAYOUT_SINGSONGSSECTIONVIEW);
  }

  /**
   * Builds the binding for one root view. The steps are: resource id to local number, a required
   * tag, then an exact tag match inside the chosen case. For example, R.layout.activity_main gives
   * 6, so case LAYOUT_ACTIVITYMAIN runs and constructs ActivityMainBindingImpl only when the tag
   * equals "layout/activity_main_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put into the table comes back as 0, the SparseIntArray default, rather
    // than as an error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and fall through to return null. A view without
    // a tag therefore throws only when its layout belongs to this module.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in. It is kept as an Object because
      // View.getTag can return any type.
      final Object tag = view.getTag();
      // For any layout of this module a tag is mandatory. A null tag throws here, before any case
      // can run.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the same string that InnerLayoutIdLookup maps
      // back to that layout. Every case either returns a new binding or throws, so none falls
      // through to the next case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLEARSING: {
          // The literal is the receiver of equals, so a tag of any type can be compared without a
          // cast. A non-String tag such as an Integer simply fails the test and reaches the throw.
          if ("layout/activity_clear_sing_0".equals(tag)) {
            // A new binding object is built on every call. Nothing is cached here, so two calls
            // with the same view give two separate instances.
            return new ActivityClearSingBindingImpl(component, view);
          }
          // A mismatched tag is not retried against other layouts. The exception names the
          // expected layout and prints the tag actually received, which shows which view was
          // passed.
          throw new IllegalArgumentException("The tag for activity_clear_sing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKSONGHOTRANK: {
          if ("layout/activity_k_song_hot_rank_0".equals(tag)) {
            return new ActivityKSongHotRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_k_song_hot_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKSONGRISINGRANK: {
          if ("layout/activity_k_song_rising_rank_0".equals(tag)) {
            return new ActivityKSongRisingRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_k_song_rising_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLRCFULL: {
          if ("layout/activity_lrc_full_0".equals(tag)) {
            return new ActivityLrcFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lrc_full is invalid. Received: " + tag);
        }
        // The root activity layout follows the same pattern as every other case. Its local number
        // 6 comes from LAYOUT_ACTIVITYMAIN, not from the resource id itself.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENWEB: {
          if ("layout/activity_open_web_0".equals(tag)) {
            return new ActivityOpenWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDEREDACCOMPANIMENT: {
          if ("layout/activity_ordered_accompaniment_0".equals(tag)) {
            return new ActivityOrderedAccompanimentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ordered_accompaniment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKINGSSONGS: {
          if ("layout/activity_rankings_songs_0".equals(tag)) {
            return new ActivityRankingsSongsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rankings_songs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRINGSRANK: {
          if ("layout/activity_rings_rank_0".equals(tag)) {
            return new ActivityRingsRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rings_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRINGSRANKDETAIL: {
          if ("layout/activity_rings_rank_detail_0".equals(tag)) {
            return new ActivityRingsRankDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rings_rank_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGSONGS: {
          if ("layout/activity_sing_songs_0".equals(tag)) {
            return new ActivitySingSongsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sing_songs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGINGSKILLDETAIL: {
          if ("layout/activity_singing_skill_detail_0".equals(tag)) {
            return new ActivitySingingSkillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_singing_skill_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGINGSKILLLIST: {
          if ("layout/activity_singing_skill_list_0".equals(tag)) {
            return new ActivitySingingSkillListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_singing_skill_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADING: {
          if ("layout/dialog_downloading_0".equals(tag)) {
            return new DialogDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILEPERMISSION: {
          if ("layout/dialog_file_permission_0".equals(tag)) {
            return new DialogFilePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_file_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRINGTONEOPTIONS: {
          if ("layout/dialog_ringtone_options_0".equals(tag)) {
            return new DialogRingtoneOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ringtone_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWATCHVIDEO: {
          if ("layout/dialog_watch_video_0".equals(tag)) {
            return new DialogWatchVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_watch_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGING: {
          if ("layout/fragment_singing_0".equals(tag)) {
            return new FragmentSingingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_singing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKS: {
          if ("layout/fragment_works_0".equals(tag)) {
            return new FragmentWorksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_works is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECTPLAYLISTSONG: {
          if ("layout/item_collect_playlist_song_0".equals(tag)) {
            return new ItemCollectPlaylistSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collect_playlist_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYTAG: {
          if ("layout/item_history_tag_0".equals(tag)) {
            return new ItemHistoryTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTSINGRINGS: {
          if ("layout/item_hot_sing_rings_0".equals(tag)) {
            return new ItemHotSingRingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_sing_rings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTSONGCARD: {
          if ("layout/item_hot_song_card_0".equals(tag)) {
            return new ItemHotSongCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_song_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICCARD: {
          if ("layout/item_music_card_0".equals(tag)) {
            return new ItemMusicCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDEREDACCOMPANIMENTSONG: {
          if ("layout/item_ordered_accompaniment_song_0".equals(tag)) {
            return new ItemOrderedAccompanimentSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ordered_accompaniment_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLISTSONG: {
          if ("layout/item_playlist_song_0".equals(tag)) {
            return new ItemPlaylistSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANKINGSONG: {
          if ("layout/item_ranking_song_0".equals(tag)) {
            return new ItemRankingSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRINGSRANKSECTION: {
          if ("layout/item_rings_rank_section_0".equals(tag)) {
            return new ItemRingsRankSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rings_rank_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRINGSRANKSONG: {
          if ("layout/item_rings_rank_song_0".equals(tag)) {
            return new ItemRingsRankSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rings_rank_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRINGSTONELIST: {
          if ("layout/item_rings_tone_list_0".equals(tag)) {
            return new ItemRingsToneListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rings_tone_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGSONGCARD: {
          if ("layout/item_sing_song_card_0".equals(tag)) {
            return new ItemSingSongCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sing_song_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGINGSKILLCATEGORY: {
          if ("layout/item_singing_skill_category_0".equals(tag)) {
            return new ItemSingingSkillCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_singing_skill_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGINGSKILLDETAIL: {
          if ("layout/item_singing_skill_detail_0".equals(tag)) {
            return new ItemSingingSkillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_singing_skill_detail is invalid. Received: " + tag);
        }
        // item_song, item_song_card and item_song_list are three separate layouts. equals compares
        // whole strings, so a tag of "layout/item_song_card_0" never satisfies this case even
        // though it starts with the same text.
        case  LAYOUT_ITEMSONG: {
          if ("layout/item_song_0".equals(tag)) {
            return new ItemSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_song is invalid. Received: " + tag);
        }
        // Reached only for the resource id R.layout.item_song_card, which maps to 39. The tag
        // check here is independent of the item_song case above.
        case  LAYOUT_ITEMSONGCARD: {
          if ("layout/item_song_card_0".equals(tag)) {
            return new ItemSongCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_song_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSONGLIST: {
          if ("layout/item_song_list_0".equals(tag)) {
            return new ItemSongListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_song_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTODAYSINGLIST: {
          if ("layout/item_today_sing_list_0".equals(tag)) {
            return new ItemTodaySingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_today_sing_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKLISTSONG: {
          if ("layout/item_work_list_song_0".equals(tag)) {
            return new ItemWorkListSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_work_list_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKRECORD: {
          if ("layout/item_work_record_0".equals(tag)) {
            return new ItemWorkRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_work_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTYSTATE: {
          if ("layout/layout_empty_state_0".equals(tag)) {
            return new LayoutEmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_state is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLOATINGPLAYER: {
          if ("layout/layout_floating_player_0".equals(tag)) {
            return new LayoutFloatingPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_floating_player is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGLOBALBOTTOMPLAYER: {
          if ("layout/layout_global_bottom_player_0".equals(tag)) {
            return new LayoutGlobalBottomPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_global_bottom_player is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPLEFTTORIGHT: {
          if ("layout/popup_left_to_right_0".equals(tag)) {
            return new PopupLeftToRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_left_to_right is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPRIVACYPOLICY: {
          if ("layout/popup_privacy_policy_0".equals(tag)) {
            return new PopupPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPRINGSTONE: {
          if ("layout/popup_rings_tone_0".equals(tag)) {
            return new PopupRingsToneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_rings_tone is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKINGSECTIONVIEW: {
          if ("layout/ranking_section_view_0".equals(tag)) {
            return new RankingSectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ranking_section_view is invalid. Received: " + tag);
        }
        // This is the last case. There is no default branch: a local number with no case would
        // leave the switch and reach return null, but the table only holds the values 1 to 51, and
        // each of them has a case.
        case  LAYOUT_SINGSONGSSECTIONVIEW: {
          if ("layout/sing_songs_section_view_0".equals(tag)) {
            return new SingSongsSectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sing_songs_section_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gives 0, that is, when layoutId is not one of the 51 layouts of
    // this module.
    return null;
  }

  /**
   * Handles a layout given as several root views instead of one. Only the first view's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id table as the single-view method, with the same 0 result for
    // unknown ids.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read. Tags on views[1] and later are never looked at.
      final Object tag = views[0].getTag();
      // A known layout with an untagged first view throws, just as in the single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. For any known layout with a non-null tag, execution leaves it
      // and returns null, so none of the layouts here produce a binding through this method.
      switch(localizedLayoutId) {
      }
    }
    // Every path that gets past the checks above ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. It returns 0 when there is no match,
   * which lets callers use 0 as "no layout".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 straight away. This also means InnerLayoutIdLookup is not touched, and
    // so not initialised, by this call.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block and fills the map. A tag that
    // is not in the map, such as "layout/item_song_1", gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null result is turned into 0 before unboxing. Unboxing a null Integer directly would throw
    // a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric variable id into its name. For example, 10 gives "viewModel", and any id
   * outside 0 to 10 gives null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills its table. After that, each call is a binary
    // search over 11 keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list on every call, holding one mapper from the data binding library's
   * baseAdapters package. The capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed here because that class has the same simple name as this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-id-to-name table used by convertBrIdToString. It is nested and static so
   * that the table is built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 11 matches the 11 entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Ids are dense from 0 to 10, and the names are in alphabetical order after "_all" at 0.
      // Every value in that range resolves to a name, and any other id has no entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "first");
      sKeys.put(2, "item");
      sKeys.put(3, "keyword");
      sKeys.put(4, "onClickListener");
      sKeys.put(5, "page");
      sKeys.put(6, "rank");
      sKeys.put(7, "second");
      sKeys.put(8, "song");
      sKeys.put(9, "third");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * Inverse of the tag strings tested in the getDataBinder switch. It maps each full tag string to
   * the resource id held in INTERNAL_LAYOUT_ID_LOOKUP, and it is nested so that it is only filled
   * on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // Keys are complete tag strings, including the "layout/" prefix and the "_0" suffix.
      // getLayoutId needs an exact, case-sensitive match and does no trimming or partial matching.
      sKeys.put("layout/activity_clear_sing_0", com.fenrizo.kgkg.R.layout.activity_clear_sing);
      sKeys.put("layout/activity_feedback_0", com.fenrizo.kgkg.R.layout.activity_feedback);
      sKeys.put("layout/activity_k_song_hot_rank_0", com.fenrizo.kgkg.R.layout.activity_k_song_hot_rank);
      sKeys.put("layout/activity_k_song_rising_rank_0", com.fenrizo.kgkg.R.layout.activity_k_song_rising_rank);
      sKeys.put("layout/activity_lrc_full_0", com.fenrizo.kgkg.R.layout.activity_lrc_full);
      sKeys.put("layout/activity_main_0", com.fenrizo.kgkg.R.layout.activity_main);
      sKeys.put("layout/activity_open_web_0", com.fenrizo.kgkg.R.layout.activity_open_web);
      sKeys.put("layout/activity_ordered_accompaniment_0", com.fenrizo.kgkg.R.layout.activity_ordered_accompaniment);
      sKeys.put("layout/activity_rankings_songs_0", com.fenrizo.kgkg.R.layout.activity_rankings_songs);
      sKeys.put("layout/activity_rings_rank_0", com.fenrizo.kgkg.R.layout.activity_rings_rank);
      sKeys.put("layout/activity_rings_rank_detail_0", com.fenrizo.kgkg.R.layout.activity_rings_rank_detail);
      sKeys.put("layout/activity_sing_songs_0", com.fenrizo.kgkg.R.layout.activity_sing_songs);
      sKeys.put("layout/activity_singing_skill_detail_0", com.fenrizo.kgkg.R.layout.activity_singing_skill_detail);
      sKeys.put("layout/activity_singing_skill_list_0", com.fenrizo.kgkg.R.layout.activity_singing_skill_list);
      sKeys.put("layout/dialog_common_0", com.fenrizo.kgkg.R.layout.dialog_common);
      sKeys.put("layout/dialog_downloading_0", com.fenrizo.kgkg.R.layout.dialog_downloading);
      sKeys.put("layout/dialog_file_permission_0", com.fenrizo.kgkg.R.layout.dialog_file_permission);
      sKeys.put("layout/dialog_ringtone_options_0", com.fenrizo.kgkg.R.layout.dialog_ringtone_options);
      sKeys.put("layout/dialog_watch_video_0", com.fenrizo.kgkg.R.layout.dialog_watch_video);
      sKeys.put("layout/fragment_home_0", com.fenrizo.kgkg.R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", com.fenrizo.kgkg.R.layout.fragment_mine);
      sKeys.put("layout/fragment_singing_0", com.fenrizo.kgkg.R.layout.fragment_singing);
      sKeys.put("layout/fragment_works_0", com.fenrizo.kgkg.R.layout.fragment_works);
      sKeys.put("layout/item_collect_playlist_song_0", com.fenrizo.kgkg.R.layout.item_collect_playlist_song);
      sKeys.put("layout/item_history_tag_0", com.fenrizo.kgkg.R.layout.item_history_tag);
      sKeys.put("layout/item_hot_sing_rings_0", com.fenrizo.kgkg.R.layout.item_hot_sing_rings);
      sKeys.put("layout/item_hot_song_card_0", com.fenrizo.kgkg.R.layout.item_hot_song_card);
      sKeys.put("layout/item_music_card_0", com.fenrizo.kgkg.R.layout.item_music_card);
      sKeys.put("layout/item_ordered_accompaniment_song_0", com.fenrizo.kgkg.R.layout.item_ordered_accompaniment_song);
      sKeys.put("layout/item_playlist_song_0", com.fenrizo.kgkg.R.layout.item_playlist_song);
      sKeys.put("layout/item_ranking_song_0", com.fenrizo.kgkg.R.layout.item_ranking_song);
      sKeys.put("layout/item_rings_rank_section_0", com.fenrizo.kgkg.R.layout.item_rings_rank_section);
      sKeys.put("layout/item_rings_rank_song_0", com.fenrizo.kgkg.R.layout.item_rings_rank_song);
      sKeys.put("layout/item_rings_tone_list_0", com.fenrizo.kgkg.R.layout.item_rings_tone_list);
      sKeys.put("layout/item_sing_song_card_0", com.fenrizo.kgkg.R.layout.item_sing_song_card);
      sKeys.put("layout/item_singing_skill_category_0", com.fenrizo.kgkg.R.layout.item_singing_skill_category);
      sKeys.put("layout/item_singing_skill_detail_0", com.fenrizo.kgkg.R.layout.item_singing_skill_detail);
      // item_song, item_song_card and item_song_list each have their own key. A HashMap matches
      // whole strings, so none of them can stand in for another.
      sKeys.put("layout/item_song_0", com.fenrizo.kgkg.R.layout.item_song);
      sKeys.put("layout/item_song_card_0", com.fenrizo.kgkg.R.layout.item_song_card);
      sKeys.put("layout/item_song_list_0", com.fenrizo.kgkg.R.layout.item_song_list);
      sKeys.put("layout/item_today_sing_list_0", com.fenrizo.kgkg.R.layout.item_today_sing_list);
      sKeys.put("layout/item_work_list_song_0", com.fenrizo.kgkg.R.layout.item_work_list_song);
      sKeys.put("layout/item_work_record_0", com.fenrizo.kgkg.R.layout.item_work_record);
      sKeys.put("layout/layout_empty_state_0", com.fenrizo.kgkg.R.layout.layout_empty_state);
      sKeys.put("layout/layout_floating_player_0", com.fenrizo.kgkg.R.layout.layout_floating_player);
      sKeys.put("layout/layout_global_bottom_player_0", com.fenrizo.kgkg.R.layout.layout_global_bottom_player);
      sKeys.put("layout/popup_left_to_right_0", com.fenrizo.kgkg.R.layout.popup_left_to_right);
      sKeys.put("layout/popup_privacy_policy_0", com.fenrizo.kgkg.R.layout.popup_privacy_policy);
      sKeys.put("layout/popup_rings_tone_0", com.fenrizo.kgkg.R.layout.popup_rings_tone);
      sKeys.put("layout/ranking_section_view_0", com.fenrizo.kgkg.R.layout.ranking_section_view);
      // This is the 51st entry. It matches the 51 local numbers, the 51 puts into
      // INTERNAL_LAYOUT_ID_LOOKUP and the 51 switch cases, and a layout added to only one of these
      // places breaks the round trip between tag and binding.
      sKeys.put("layout/sing_songs_section_view_0", com.fenrizo.kgkg.R.layout.sing_songs_section_view);
    }
  }
}
