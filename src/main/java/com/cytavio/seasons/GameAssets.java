/*
 * Static slots shared by the whole game for bitmaps, sound assets and per-theme colour palettes;
 * they hold null or 0 until assigned elsewhere, so readers must run after whatever fills them.
 */
package com.cytavio.seasons;

import android.graphics.Bitmap;

import com.cytavio.framework.Asset;

public class GameAssets
{
  public static Bitmap background;
  public static Bitmap logo;
  public static Bitmap soundIcon;
  public static Bitmap muteIcon;
  public static Bitmap brushIcon;
  public static Asset touchSound;
  public static Asset p1MoveSound;
  public static Asset p2MoveSound;
  public static Asset changeGridSound;
  public static Asset smallWinSound;
  public static Asset gameEndSound;
  /**
   * One palette of six colours per theme, indexed by GameSettings.theme.
   */
  public static int[][] palettes;
  public static int themeCount;
}
