/*
 * Runs a 3x3 sliding-tile puzzle as an applet: eight image tiles and one empty slot on a
 * background drawn by ImgJPanel. init builds the buttons on a fixed grid and records each slot's
 * screen point. Start shuffles the tiles into a solvable order, places them, and starts a
 * one-second timer. Stop ends the round. One actionPerformed handles all three sources, but clock
 * ticks and tile moves count only while game_status is 1. Each move updates the shared nolist and
 * free_pos, then checks for the solved order.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class d1_07 extends JApplet implements ActionListener {

  /**
   * Fires every second once started; its ticks reach actionPerformed beside the button clicks.
   */
  private Timer timer;
  private JButton[] button = new JButton[9];
  private JButton start_button;
  private JButton stop_button;
  JLabel time1 = new JLabel("time : 0", JLabel.CENTER);
  JLabel feedback = new JLabel("Successful!", JLabel.CENTER);
  /**
   * Adjacency of the nine grid slots, numbered row by row: table[a][b] is 1 only when a and b
   * touch edge to edge, so row 4, the centre, marks slots 1, 3, 5 and 7.
   */
  int[][] table = {
    { 0, 1, 0, 1, 0, 0, 0, 0, 0 },
    { 1, 0, 1, 0, 1, 0, 0, 0, 0 },
    { 0, 1, 0, 0, 0, 1, 0, 0, 0 },
    { 1, 0, 0, 0, 1, 0, 1, 0, 0 },
    { 0, 1, 0, 1, 0, 1, 0, 1, 0 },
    { 0, 0, 1, 0, 1, 0, 0, 0, 1 },
    { 0, 0, 0, 1, 0, 0, 0, 1, 0 },
    { 0, 0, 0, 0, 1, 0, 1, 0, 1 },
    { 0, 0, 0, 0, 0, 1, 0, 1, 0 }
  };
  private Point[] poslist = new Point[9];
  /**
   * nolist[i] is the slot that tile i occupies; entry 8 always equals free_pos, the empty slot.
   */
  private int[] nolist = new int[9];
  private String[] picname = new String[9];
  private int p_time;
  /**
   * 1 while a round is running, 0 otherwise.
   */
  private int game_status;
  private int free_pos;

  public void init() {
    picname[0] = "pic/b01.jpg";
    picname[1] = "pic/b02.jpg";
    picname[2] = "pic/b03.jpg";
    picname[3] = "pic/b04.jpg";
    picname[4] = "pic/b05.jpg";
    picname[5] = "pic/b06.jpg";
    picname[6] = "pic/b07.jpg";
    picname[7] = "pic/b08.jpg";
    picname[8] = "pic/b09.jpg";

    Container conp = this.getContentPane();
    conp.setLayout(null);
    conp.setSize(500, 400);

    Image mp = null;
    try {
      mp = this.getImage(new java.net.URL(
        this.getCodeBase(),
        "pic/background.jpg"));
    } catch (java.net.MalformedURLException e) {
      System.out.println("下載圖形檔發生錯誤 URL:" + e + "\n");
      return;
    }
    Image bp = null;
    try {
      bp = this.getImage(new java.net.URL(
        this.getCodeBase(),
        "pic/bk.jpg"));
    } catch (java.net.MalformedURLException e) {
      System.out.println("下載圖形檔發生錯誤 URL:" + e + "\n");
      return;
    }

    // 用 java 的 JFC 元件來做游戲
    // 設定版面的背景
    ImgJPanel panel = new ImgJPanel(mp, bp);
    panel.setLayout(null);
    panel.setSize(500, 400);
    panel.setLocation(0, 0);

    // 設定體動畫的開始按鈕
    ImageIcon imgicon = null;
    try {
      imgicon = new ImageIcon(new java.net.URL(
        this.getCodeBase(),
        "pic/start.jpg"));
    } catch (java.net.MalformedURLException e) {
      System.out.println("下載圖形檔發生錯誤 URL:" + e + "\n");
      return;
    }
    start_button = new JButton(imgicon);
    start_button.setSize(97, 33);
    start_button.setLocation(205, 68);
    start_button.addActionListener(this);
    panel.add(start_button);

    // 設定停止動畫的按鈕
    try {
      imgicon = new ImageIcon(new java.net.URL(
        this.getCodeBase(),
        "pic/stop.jpg"));
    } catch (java.net.MalformedURLException e) {
      System.out.println("下載圖形檔發生錯誤 URL:" + e + "\n");
      return;
    }
    stop_button = new JButton(imgicon);
    stop_button.setSize(97, 33);
    stop_button.setLocation(205, 68);
    stop_button.setVisible(false); // 開始時後不見
    stop_button.addActionListener(this);
    panel.add(stop_button);

    // 設定9個游戲用的圖形按鈕
    for (int i = 0; i < 9; ++i) {
      // 下載圖形檔
      try {
        imgicon = new ImageIcon(new java.net.URL(
          this.getCodeBase(),
          picname[i]));
      } catch (java.net.MalformedURLException e) {
        System.out.println("下載圖形檔發生錯誤 URL:" + e + "\n");
        return;
      }
      button[i] = new JButton(imgicon);
      button[i].addActionListener(this);
      button[i].setSize(103, 84);
      // Slot i maps to column i % 3 and row i / 3, so slot 5 lands at (100 + 206, 118 + 84) =
      // (306, 202).
      int x = i % 3;
      int y = i / 3;
      button[i].setLocation(100 + 103 * x, 118 + 84 * y);
      poslist[i] = button[i].getLocation();
      nolist[i] = i;
      panel.add(button[i]);
    }

    time1.setBounds(180, 20, 160, 25);
    time1.setFont(new Font("Arial", Font.PLAIN, 20));
    time1.setForeground(Color.white);
    conp.add(time1);
    feedback.setBounds(100, 202, 300, 60);
    feedback.setForeground(Color.red);
    feedback.setFont(new Font("Arial", Font.PLAIN, 36));
    feedback.setVisible(false); // 開始時後不見
    conp.add(feedback);
    conp.add(panel);

    // 設定計時器的 timer
    timer = new Timer(1000, this);
    // The empty slot starts at the bottom right.
    free_pos = 8;
  }

  public void start() {
    game_status = 0;
  }

  // 設定隨機排列數
  void random_list(int[] list, int count) {
    int j;
    for (int i = 0; i < count; i++) {
      // Math.round on a value in 0 to count - 1 gives the two end indices half the chance of the
      // others; for count 8, j is 0 only when the product is below 0.5, a 1 in 14 chance.
      j = (int)Math.round(Math.random() * (count - 1));
      int tmp = list[i];
      list[i] = list[j];
      list[j] = tmp;
    }
  }

  void change_position() {
    // Only tiles 0 to 7 move; button 8 keeps its place in slot 8.
    for (int i = 0; i < 8; ++i) {
      int k = nolist[i];
      button[i].setLocation(poslist[k]);
    }
  }

  public boolean check_finished() {
    boolean ok = true;
    // Slot 8 is the only one left, so the empty slot must be there once tiles 0 to 7 are home.
    for (int i = 0; i < 8; ++i) {
      if (nolist[i] != i) {
        ok = false;
        break;
      }
    }
    return ok;
  }

  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == start_button) {
      for (int i = 0; i < 8; i++) {
        nolist[i] = i;
      }
      random_list(nolist, 8);
      // Sliding can only undo an even shuffle, so an odd one has its first two tiles swapped.
      int inv = 0;
      // For example, {2, 0, 1, 3, 4, 5, 6, 7} has two inversions (2 before 0 and 2 before 1), so
      // it stays as it is.
      for (int i = 0; i < 8; i++)
        for (int j = i + 1; j < 8; j++)
          if (nolist[i] > nolist[j]) inv++;
      if (inv % 2 == 1) {
        int tmp = nolist[0];
        nolist[0] = nolist[1];
        nolist[1] = tmp;
      }
      free_pos = 8;
      // Restores the rule that nolist[8] tracks the empty slot.
      nolist[8] = free_pos;
      change_position();
      game_status = 1;
      p_time = 0;
      time1.setText("time : " + p_time);
      feedback.setVisible(false);
      timer.start();
      start_button.setVisible(false);
      stop_button.setVisible(true);
    }
    if (evt.getSource() == stop_button) {
      game_status = 0;
      timer.stop();
      feedback.setText("Stop!");
      feedback.setVisible(true);
      start_button.setVisible(true);
      stop_button.setVisible(false);
    }
    // Runs after the start branch as well, but then the source is start_button, so it neither
    // ticks nor moves a tile.
    if (game_status == 1) {
      if (evt.getSource() == timer) {
        p_time++;
        time1.setText("time : " + p_time);
      }
      for (int i = 0; i < 9; i++) {
        if (evt.getSource() == button[i]) {
          int k = nolist[i];
          // A tile moves only when its slot touches the empty one in table.
          if (table[free_pos][k] == 1) {
            button[i].setLocation(poslist[free_pos]);
            // The tile takes the old empty slot and its former slot becomes the new empty one,
            // keeping nolist[8] equal to free_pos.
            nolist[i] = nolist[8];
            nolist[8] = k;
            free_pos = k;
            if (check_finished()) {
              feedback.setText("Successful!");
              feedback.setVisible(true);
              game_status = 0;
              timer.stop();
              start_button.setVisible(true);
              stop_button.setVisible(false);
            }
          }
        }
      }
    }
  }

  /**
   * Paints the background at the origin and the board image at (100, 118), the top-left corner of
   * the tile grid, so the tiles sit on the board.
   */
  static class ImgJPanel extends JPanel
  {
    private Image background;
    private Image board;

    public ImgJPanel(Image background, Image board)
    {
      this.background = background;
      this.board = board;
    }
    public void paintComponent(Graphics g)
    {
      g.drawImage(background, 0, 0, this);
      g.drawImage(board, 100, 118, this);
    }
  }
}
