/*
 * Holds typed references to the views of the R.layout.activity_reading layout, so callers reach
 * each child through a final field instead of repeated id lookups. Callers either use inflate,
 * which builds the layout and passes its root to bind, or call bind on a view tree that already
 * exists. bind checks each required id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. Only when every lookup succeeds does it call the
 * constructor, which just stores the views. getRoot then gives callers the root RelativeLayout to
 * place in their view hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.app.read.component.PageViewer;
import com.seltavan.app.read.component.StyleBar;
import com.seltavan.book.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot; every field is final and set once in the constructor, so an instance stays tied to the
 * one view tree it was built from.
 */
public final class ActivityReadingBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to RelativeLayout, so a tree whose root is
   * another class fails with ClassCastException at that cast, after all child lookups have passed.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found under R.id.barChapter; field names do not repeat the ids (barChapter becomes chapterBar,
   * rlFrame becomes frameLayout), so the mapping exists only in bind and must be edited there when
   * either side is renamed.
   */
  @NonNull
  public final StyleBar chapterBar;

  /**
   * Also a StyleBar, bound from R.id.barLight.
   */
  @NonNull
  public final StyleBar lightBar;

  /**
   * First of the ImageView fields, each bound from an id with the iv prefix; the field drops the
   * prefix and appends Image, so R.id.ivBack becomes backImage.
   */
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView chaptersImage;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final ImageView highImage;

  @NonNull
  public final ImageView lightImage;

  @NonNull
  public final ImageView lowImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView nightImage;

  @NonNull
  public final ImageView preImage;

  @NonNull
  public final ImageView protectImage;

  @NonNull
  public final ImageView rackImage;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final ImageView settingsMoreImage;

  /**
   * LinearLayout fields bound from ll ids follow the same pattern: llBottom becomes bottomLayout
   * and llPaddingLarge becomes paddingLargeLayout.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout chaptersLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final LinearLayout lightLayout;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final LinearLayout nightLayout;

  @NonNull
  public final LinearLayout paddingLargeLayout;

  @NonNull
  public final LinearLayout paddingMediumLayout;

  @NonNull
  public final LinearLayout paddingSmallLayout;

  @NonNull
  public final LinearLayout preLayout;

  @NonNull
  public final LinearLayout protectLayout;

  @NonNull
  public final LinearLayout rackLayout;

  @NonNull
  public final LinearLayout scrollTopLayout;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout toolBottomLayout;

  @NonNull
  public final LinearLayout toolTopLayout;

  /**
   * The only field whose name equals its id, R.id.pageViewer; PageViewer is the class the lookup
   * result must have when bind assigns it.
   */
  @NonNull
  public final PageViewer pageViewer;

  /**
   * A RelativeLayout, bound from R.id.rlFrame; it is a child found by id and a different object
   * from rootView.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final RelativeLayout payLayout;

  @NonNull
  public final RelativeLayout settingsMoreLayout;

  /**
   * Bound from R.id.rvColor and, like contentList from R.id.rvContent, stored as a RecyclerView;
   * this class sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final RecyclerView contentList;

  /**
   * Declared after the RecyclerViews instead of with the other LinearLayouts because fields follow
   * the alphabetical order of their ids: rvContent sorts before toolLight, which sorts before
   * tvChapters.
   */
  @NonNull
  public final LinearLayout toolLightLayout;

  @NonNull
  public final LinearLayout toolProgressLayout;

  @NonNull
  public final LinearLayout toolSettingsLayout;

  /**
   * TextView fields are bound from tv ids, from tvChapters through tvSettingsMore; tvScrollChap is
   * stored as scrollChapText with the short form kept.
   */
  @NonNull
  public final TextView chaptersText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView fontText;

  @NonNull
  public final TextView fontMinusText;

  @NonNull
  public final TextView fontPlusText;

  @NonNull
  public final TextView hintChapterText;

  @NonNull
  public final TextView hintProgressText;

  @NonNull
  public final TextView lightText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView nightText;

  @NonNull
  public final TextView pageCoverText;

  @NonNull
  public final TextView pageNoneText;

  @NonNull
  public final TextView pageScrollText;

  @NonNull
  public final TextView pageSimulateText;

  @NonNull
  public final TextView pageVerticalText;

  @NonNull
  public final TextView preText;

  @NonNull
  public final TextView protectText;

  @NonNull
  public final TextView rackText;

  @NonNull
  public final TextView scrollChapText;

  @NonNull
  public final TextView scrollTimeText;

  @NonNull
  public final TextView settingColorText;

  @NonNull
  public final TextView settingFontText;

  @NonNull
  public final TextView settingPaddingText;

  @NonNull
  public final TextView settingPageText;

  @NonNull
  public final TextView settingsText;

  /**
   * Last field; ivSettingsMore, rlSettingsMore and tvSettingsMore are three separate views with
   * different ids and classes, stored as settingsMoreImage, settingsMoreLayout and
   * settingsMoreText.
   */
  @NonNull
  public final TextView settingsMoreText;

  /**
   * Takes one argument per view, in the same order as the field declarations and the lookups in
   * bind. Many neighbouring parameters share a type, so swapping two of them, for example fontText
   * and fontMinusText, still compiles and binds the wrong views; keep the three lists aligned when
   * adding or removing a view.
   */
  public ActivityReadingBinding(@NonNull RelativeLayout rootView,
      @NonNull StyleBar chapterBar,
      @NonNull StyleBar lightBar,
      @NonNull ImageView backImage,
      @NonNull ImageView bgImage,
      @NonNull ImageView chaptersImage,
      @NonNull ImageView followImage,
      @NonNull ImageView highImage,
      @NonNull ImageView lightImage,
      @NonNull ImageView lowImage,
      @NonNull ImageView nextImage,
      @NonNull ImageView nightImage,
      @NonNull ImageView preImage,
      @NonNull ImageView protectImage,
      @NonNull ImageView rackImage,
      @NonNull ImageView settingsImage,
      @NonNull ImageView settingsMoreImage,
      @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout chaptersLayout,
      @NonNull LinearLayout followLayout,
      @NonNull LinearLayout hintLayout,
      @NonNull LinearLayout lightLayout,
      @NonNull LinearLayout nextLayout,
      @NonNull LinearLayout nightLayout,
      @NonNull LinearLayout paddingLargeLayout,
      @NonNull LinearLayout paddingMediumLayout,
      @NonNull LinearLayout paddingSmallLayout,
      @NonNull LinearLayout preLayout,
      @NonNull LinearLayout protectLayout,
      @NonNull LinearLayout rackLayout,
      @NonNull LinearLayout scrollTopLayout,
      @NonNull LinearLayout settingsLayout,
      @NonNull LinearLayout toolBottomLayout,
      @NonNull LinearLayout toolTopLayout,
      @NonNull PageViewer pageViewer,
      @NonNull RelativeLayout frameLayout,
      @NonNull RelativeLayout payLayout,
      @NonNull RelativeLayout settingsMoreLayout,
      @NonNull RecyclerView colorList,
      @NonNull RecyclerView contentList,
      @NonNull LinearLayout toolLightLayout,
      @NonNull LinearLayout toolProgressLayout,
      @NonNull LinearLayout toolSettingsLayout,
      @NonNull TextView chaptersText,
      @NonNull TextView followText,
      @NonNull TextView fontText,
      @NonNull TextView fontMinusText,
      @NonNull TextView fontPlusText,
      @NonNull TextView hintChapterText,
      @NonNull TextView hintProgressText,
      @NonNull TextView lightText,
      @NonNull TextView nextText,
      @NonNull TextView nightText,
      @NonNull TextView pageCoverText,
      @NonNull TextView pageNoneText,
      @NonNull TextView pageScrollText,
      @NonNull TextView pageSimulateText,
      @NonNull TextView pageVerticalText,
      @NonNull TextView preText,
      @NonNull TextView protectText,
      @NonNull TextView rackText,
      @NonNull TextView scrollChapText,
      @NonNull TextView scrollTimeText,
      @NonNull TextView settingColorText,
      @NonNull TextView settingFontText,
      @NonNull TextView settingPaddingText,
      @NonNull TextView settingPageText,
      @NonNull TextView settingsText,
      @NonNull TextView settingsMoreText) {
    // Only stores references and checks nothing, so the non-null promise of the annotations holds
    // for instances built by bind, which rejects any missing view before reaching this
    // constructor.
    this.rootView = rootView;
    this.chapterBar = chapterBar;
    this.lightBar = lightBar;
    this.backImage = backImage;
    this.bgImage = bgImage;
    this.chaptersImage = chaptersImage;
    this.followImage = followImage;
    this.highImage = highImage;
    this.lightImage = lightImage;
    this.lowImage = lowImage;
    this.nextImage = nextImage;
    this.nightImage = nightImage;
    this.preImage = preImage;
    this.protectImage = protectImage;
    this.rackImage = rackImage;
    this.settingsImage = settingsImage;
    this.settingsMoreImage = settingsMoreImage;
    this.bottomLayout = bottomLayout;
    this.chaptersLayout = chaptersLayout;
    this.followLayout = followLayout;
    this.hintLayout = hintLayout;
    this.lightLayout = lightLayout;
    this.nextLayout = nextLayout;
    this.nightLayout = nightLayout;
    this.paddingLargeLayout = paddingLargeLayout;
    this.paddingMediumLayout = paddingMediumLayout;
    this.paddingSmallLayout = paddingSmallLayout;
    this.preLayout = preLayout;
    this.protectLayout = protectLayout;
    this.rackLayout = rackLayout;
    this.scrollTopLayout = scrollTopLayout;
    this.settingsLayout = settingsLayout;
    this.toolBottomLayout = toolBottomLayout;
    this.toolTopLayout = toolTopLayout;
    this.pageViewer = pageViewer;
    this.frameLayout = frameLayout;
    this.payLayout = payLayout;
    this.settingsMoreLayout = settingsMoreLayout;
    this.colorList = colorList;
    this.contentList = contentList;
    this.toolLightLayout = toolLightLayout;
    this.toolProgressLayout = toolProgressLayout;
    this.toolSettingsLayout = toolSettingsLayout;
    this.chaptersText = chaptersText;
    this.followText = followText;
    this.fontText = fontText;
    this.fontMinusText = fontMinusText;
    this.fontPlusText = fontPlusText;
    this.hintChapterText = hintChapterText;
    this.hintProgressText = hintProgressText;
    this.lightText = lightText;
    this.nextText = nextText;
    this.nightText = nightText;
    this.pageCoverText = pageCoverText;
    this.pageNoneText = pageNoneText;
    this.pageScrollText = pageScrollText;
    this.pageSimulateText = pageSimulateText;
    this.pageVerticalText = pageVerticalText;
    this.preText = preText;
    this.protectText = protectText;
    this.rackText = rackText;
    this.scrollChapText = scrollChapText;
    this.scrollTimeText = scrollTimeText;
    this.settingColorText = settingColorText;
    this.settingFontText = settingFontText;
    this.settingPaddingText = settingPaddingText;
    this.settingPageText = settingPageText;
    this.settingsText = settingsText;
    this.settingsMoreText = settingsMoreText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: it delegates with a null parent and attachToParent false, so nothing is
   * attached and the inflater has no parent from which to build LayoutParams for the top view.
   */
  @NonNull
  public static ActivityReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_reading and binds it; parent may be null only when attachToParent
   * is false, because with true the addView call on a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching: the parent is still passed so
    // the top view gets LayoutParams of the parent's type, and the returned view stays the
    // layout's own root instead of the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_reading, parent, false);
    // Adding the view here gives the same placement as inflating with attachToRoot true, while
    // root keeps pointing at the RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws after root may already have been added to
    // parent; nothing here removes it, so the parent keeps the view although no binding is
    // returned.
    return bind(root);
  }

  /**
   * Binds an existing tree, such as one inflated elsewhere, and succeeds only when every id below
   * is found with its declared class and rootView itself is a RelativeLayout.
   * ViewBindings.findChildViewById searches the children of rootView, so the root's own id is not
   * matched.
   */
  @NonNull
  public static ActivityReadingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view so that its id can be reported.
    int id;
    // The labeled block lets a failed lookup jump straight to the error code below while the found
    // views stay locals of the block; reaching the return statement means no break happened.
    missingId: {
      // id is assigned before each lookup so that at a break it holds the id just searched; a new
      // lookup added without first updating id would report the previous view's id.
      id = R.id.barChapter;
      // findChildViewById is generic, so the cast to StyleBar happens at this assignment: a view
      // with this id but another class throws ClassCastException instead of the missing-view
      // message.
      StyleBar chapterBar = ViewBindings.findChildViewById(rootView, id);
      if (chapterBar == null) {
        break missingId;
      }

      id = R.id.barLight;
      StyleBar lightBar = ViewBindings.findChildViewById(rootView, id);
      if (lightBar == null) {
        break missingId;
      }

      // Lookup order decides which view is reported: if both ivBack and tvFont are absent, the
      // message names ivBack because it is checked first.
      id = R.id.ivBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.ivChapters;
      ImageView chaptersImage = ViewBindings.findChildViewById(rootView, id);
      if (chaptersImage == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView followImage = ViewBindings.findChildViewById(rootView, id);
      if (followImage == null) {
        break missingId;
      }

      id = R.id.ivHigh;
      ImageView highImage = ViewBindings.findChildViewById(rootView, id);
      if (highImage == null) {
        break missingId;
      }

      id = R.id.ivLight;
      ImageView lightImage = ViewBindings.findChildViewById(rootView, id);
      if (lightImage == null) {
        break missingId;
      }

      id = R.id.ivLow;
      ImageView lowImage = ViewBindings.findChildViewById(rootView, id);
      if (lowImage == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.ivNight;
      ImageView nightImage = ViewBindings.findChildViewById(rootView, id);
      if (nightImage == null) {
        break missingId;
      }

      id = R.id.ivPre;
      ImageView preImage = ViewBindings.findChildViewById(rootView, id);
      if (preImage == null) {
        break missingId;
      }

      id = R.id.ivProtect;
      ImageView protectImage = ViewBindings.findChildViewById(rootView, id);
      if (protectImage == null) {
        break missingId;
      }

      id = R.id.ivRack;
      ImageView rackImage = ViewBindings.findChildViewById(rootView, id);
      if (rackImage == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.ivSettingsMore;
      ImageView settingsMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsMoreImage == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.llChapters;
      LinearLayout chaptersLayout = ViewBindings.findChildViewById(rootView, id);
      if (chaptersLayout == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.llHint;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.llLight;
      LinearLayout lightLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLayout == null) {
        break missingId;
      }

      id = R.id.llNext;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.llNight;
      LinearLayout nightLayout = ViewBindings.findChildViewById(rootView, id);
      if (nightLayout == null) {
        break missingId;
      }

      id = R.id.llPaddingLarge;
      LinearLayout paddingLargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paddingLargeLayout == null) {
        break missingId;
      }

      id = R.id.llPaddingMedium;
      LinearLayout paddingMediumLayout = ViewBindings.findChildViewById(rootView, id);
      if (paddingMediumLayout == null) {
        break missingId;
      }

      id = R.id.llPaddingSmall;
      LinearLayout paddingSmallLayout = ViewBindings.findChildViewById(rootView, id);
      if (paddingSmallLayout == null) {
        break missingId;
      }

      id = R.id.llPre;
      LinearLayout preLayout = ViewBindings.findChildViewById(rootView, id);
      if (preLayout == null) {
        break missingId;
      }

      id = R.id.llProtect;
      LinearLayout protectLayout = ViewBindings.findChildViewById(rootView, id);
      if (protectLayout == null) {
        break missingId;
      }

      id = R.id.llRack;
      LinearLayout rackLayout = ViewBindings.findChildViewById(rootView, id);
      if (rackLayout == null) {
        break missingId;
      }

      id = R.id.llScrollTop;
      LinearLayout scrollTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopLayout == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.llToolBottom;
      LinearLayout toolBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBottomLayout == null) {
        break missingId;
      }

      id = R.id.llToolTop;
      LinearLayout toolTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolTopLayout == null) {
        break missingId;
      }

      // A view carrying R.id.pageViewer that is not a PageViewer fails the cast on this assignment
      // and never reaches the null check.
      id = R.id.pageViewer;
      PageViewer pageViewer = ViewBindings.findChildViewById(rootView, id);
      if (pageViewer == null) {
        break missingId;
      }

      id = R.id.rlFrame;
      RelativeLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.rlPay;
      RelativeLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.rlSettingsMore;
      RelativeLayout settingsMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsMoreLayout == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // The tool ids are checked between the rv and tv ids, matching the alphabetical order used
      // for the fields and the constructor arguments.
      id = R.id.toolLight;
      LinearLayout toolLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLightLayout == null) {
        break missingId;
      }

      id = R.id.toolProgress;
      LinearLayout toolProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolProgressLayout == null) {
        break missingId;
      }

      id = R.id.toolSettings;
      LinearLayout toolSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolSettingsLayout == null) {
        break missingId;
      }

      id = R.id.tvChapters;
      TextView chaptersText = ViewBindings.findChildViewById(rootView, id);
      if (chaptersText == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.tvFont;
      TextView fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      id = R.id.tvFontMinus;
      TextView fontMinusText = ViewBindings.findChildViewById(rootView, id);
      if (fontMinusText == null) {
        break missingId;
      }

      id = R.id.tvFontPlus;
      TextView fontPlusText = ViewBindings.findChildViewById(rootView, id);
      if (fontPlusText == null) {
        break missingId;
      }

      id = R.id.tvHintChapter;
      TextView hintChapterText = ViewBindings.findChildViewById(rootView, id);
      if (hintChapterText == null) {
        break missingId;
      }

      id = R.id.tvHintProgress;
      TextView hintProgressText = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressText == null) {
        break missingId;
      }

      id = R.id.tvLight;
      TextView lightText = ViewBindings.findChildViewById(rootView, id);
      if (lightText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tvNight;
      TextView nightText = ViewBindings.findChildViewById(rootView, id);
      if (nightText == null) {
        break missingId;
      }

      id = R.id.tvPageCover;
      TextView pageCoverText = ViewBindings.findChildViewById(rootView, id);
      if (pageCoverText == null) {
        break missingId;
      }

      id = R.id.tvPageNone;
      TextView pageNoneText = ViewBindings.findChildViewById(rootView, id);
      if (pageNoneText == null) {
        break missingId;
      }

      id = R.id.tvPageScroll;
      TextView pageScrollText = ViewBindings.findChildViewById(rootView, id);
      if (pageScrollText == null) {
        break missingId;
      }

      id = R.id.tvPageSimulate;
      TextView pageSimulateText = ViewBindings.findChildViewById(rootView, id);
      if (pageSimulateText == null) {
        break missingId;
      }

      id = R.id.tvPageVertical;
      TextView pageVerticalText = ViewBindings.findChildViewById(rootView, id);
      if (pageVerticalText == null) {
        break missingId;
      }

      id = R.id.tvPre;
      TextView preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.tvProtect;
      TextView protectText = ViewBindings.findChildViewById(rootView, id);
      if (protectText == null) {
        break missingId;
      }

      id = R.id.tvRack;
      TextView rackText = ViewBindings.findChildViewById(rootView, id);
      if (rackText == null) {
        break missingId;
      }

      id = R.id.tvScrollChap;
      TextView scrollChapText = ViewBindings.findChildViewById(rootView, id);
      if (scrollChapText == null) {
        break missingId;
      }

      id = R.id.tvScrollTime;
      TextView scrollTimeText = ViewBindings.findChildViewById(rootView, id);
      if (scrollTimeText == null) {
        break missingId;
      }

      id = R.id.tvSettingColor;
      TextView settingColorText = ViewBindings.findChildViewById(rootView, id);
      if (settingColorText == null) {
        break missingId;
      }

      id = R.id.tvSettingFont;
      TextView settingFontText = ViewBindings.findChildViewById(rootView, id);
      if (settingFontText == null) {
        break missingId;
      }

      id = R.id.tvSettingPadding;
      TextView settingPaddingText = ViewBindings.findChildViewById(rootView, id);
      if (settingPaddingText == null) {
        break missingId;
      }

      id = R.id.tvSettingPage;
      TextView settingPageText = ViewBindings.findChildViewById(rootView, id);
      if (settingPageText == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      // Last required view; passing this check means every earlier lookup also succeeded, since
      // any failure would already have left the block.
      id = R.id.tvSettingsMore;
      TextView settingsMoreText = ViewBindings.findChildViewById(rootView, id);
      if (settingsMoreText == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all lookups have succeeded, so a tree with the
      // right children but another root class gets ClassCastException, not the missing-view
      // message. The argument order must match the constructor parameters exactly.
      return new ActivityReadingBinding((RelativeLayout) rootView, chapterBar, lightBar, backImage,
          bgImage, chaptersImage, followImage, highImage, lightImage, lowImage, nextImage,
          nightImage, preImage, protectImage, rackImage, settingsImage, settingsMoreImage,
          bottomLayout, chaptersLayout, followLayout, hintLayout, lightLayout, nextLayout,
          nightLayout, paddingLargeLayout, paddingMediumLayout, paddingSmallLayout, preLayout,
          protectLayout, rackLayout, scrollTopLayout, settingsLayout, toolBottomLayout, toolTopLayout,
          pageViewer, frameLayout, payLayout, settingsMoreLayout, colorList, contentList, toolLightLayout,
          toolProgressLayout, toolSettingsLayout, chaptersText, followText, fontText, fontMinusText,
          fontPlusText, hintChapterText, hintProgressText, lightText, nextText, nightText, pageCoverText,
          pageNoneText, pageScrollText, pageSimulateText, pageVerticalText, preText, protectText, rackText,
          scrollChapText, scrollTimeText, settingColorText, settingFontText, settingPaddingText, settingPageText,
          settingsText, settingsMoreText);
    }
    // Reached only through a break, with id holding the id that failed; getResourceName turns it
    // into the full package:type/entry name, so a missing R.id.tvFont gives a name ending in
    // id/tvFont.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with an absent view;
    // the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
