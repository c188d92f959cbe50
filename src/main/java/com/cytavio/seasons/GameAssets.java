package com.cytavio.seasons;

import android.graphics.Bitmap;

import com.cytavio.framework.Asset;

public class GameAssets
{
  public static Bitmap background;
  public static Bitmap cursor;
  public static Bitmap selected;
  public static Bitmap highlight;
  public static Bitmap hint;
  public static Asset playerSprite;
  public static Asset opponentSprite;
  public static Asset gridSprite;
  public static Asset menuSprite;
  public static Asset buttonSprite;
  public static Asset iconSprite;
  /**
   * Shared game state: nine boards, each with cells 0-8 and a status in index 9, as read by
   * MoveSolver.
   */
  public static int[][] board;
  /**
   * Static so every screen sees the same turn value.
   */
  public static int turn;
}
