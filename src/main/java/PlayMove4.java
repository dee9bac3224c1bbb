/*
 * Runs a Swing sliding-tile game in which each button carries a Bible book abbreviation, and the
 * player puts the books back in canonical order. main runs the constructor, then init, then start.
 * init builds the menus and the background panel. loadpicture then lays out a grid of buttons
 * labelled from a slice of m_book, chosen by the 塊數 menu. Three parallel arrays tie the board
 * together: butt holds the buttons, poslist holds each slot's home pixel position, and nolist
 * holds the slot each button occupies, so the puzzle is solved when every nolist[i] equals i. A
 * single actionPerformed serves the menus, piece clicks and the one-second timer, while the mouse
 * listeners implement the drag mode.
 */
import about.About07;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;
import javax.swing.Timer;

// Sliding puzzle for putting the books of the Bible in order.
public class PlayMove4 extends JFrame
   implements ActionListener , MouseMotionListener, MouseListener
{

private static PlayMove4 theApp;  // application instance
   
// Array of images. 
Image cell[]=new Image[144];
/**
 * Board area in pixels; init divides it by the grid size to get the tile size, e.g. 400/5=80 wide
 * and 400/6=66 high for the starting 5 by 6 grid.
 */
int iw=400;
int ih=400;
/**
 * Tile width and height, set only in init. Button sizes, slot positions, adjacency tests and drag
 * snapping all use them.
 */
int tw;
int th;
/**
 * A piece with index i sits at column i%mx and row i/mx, so with mx=5 piece 7 is at column 2, row
 * 1.
 */
int mx=5; // 5*6 拼圖
int my=6;
/**
 * Replaced together with mx and my from a row of m_do when a 塊數 item is chosen.
 */
int ms=47; // first book index
int me=75; // last book index

/**
 * loadpicture advances this once per labelled piece, so handlers reset it to ms before a relayout;
 * otherwise the labels would continue past the end of the previous layout.
 */
int m_start=ms;  // next book index to place
int m_end=me; // last book index
/**
 * Counts the blank too; loadpicture always makes the blank the button with index m_pices-1.
 */
int m_pices=mx*my; // number of pieces
/**
 * Index of the chosen 塊數 row. loadpicture shows 聖經 on piece 0 for every row except row 1, where
 * piece 0 takes the first label of the slice.
 */
int m_k=0;

/**
 * Set in mouseReleased when the dropped piece swapped places with another; while it stays false,
 * the piece is sent back to where the drag began.
 */
boolean locpos=false;

/**
 * Reset to 0 for each piece by random_picture.
 */
private int[] statuslist=new int [25]; // 5 * 5

private MidiPlayer player;    //music player

private SplitImageComponent mSplitImageComponent;

Sequence sequence;
/**
 * Fetched from MidiSystem in loadpicture only while it is null. The 開始 handler sets it back to
 * null after any failure, so the next loadpicture tries again.
 */
Sequencer sequencer;

// Variables for menu.
JRadioButtonMenuItem[] item2=new JRadioButtonMenuItem [16]; 
/**
 * item2 (塊數) and item3 (玩法) hold radio items; only the first m_chapnum or m_waynum slots are
 * created, and selecting item3[k] sets m_gameWay to k+1.
 */
JRadioButtonMenuItem[] item3=new JRadioButtonMenuItem [16]; 
	
JFileChooser myFileChooser=new JFileChooser();

/**
 * actionPerformed tells these menu items apart by comparing object identity with e.getSource().
 */
JMenuItem mstart;
JMenuItem mshow;
JMenuItem mstop;
JMenuItem mopen;

JMenuItem mpic1; //theme A
JMenuItem mpic2; //theme B

// Reference to a Timer.
private Timer timer;

// Puzzle piece buttons.
private JButton butt[] = new JButton[144]; 
        
private JButton start_button;
private JButton stop_button;

/**
 * Shows p_time, which the timer raises once a second while game_status is 2.
 */
JLabel time1= new JLabel( "time : 0" ,SwingConstants.CENTER); // elapsed time display
/**
 * One label serves both the success text and the Stop! text; it is hidden whenever a new layout or
 * shuffle begins.
 */
JLabel feedback  =new JLabel( "Successful!" ,  SwingConstants.CENTER );

// Images to be displayed. 
private Image image1; 
private Image image2; 
private Image image32;

private Image img9;
private Image img2[]=new Image [25];

/**
 * Background panel with a null layout, so every button is placed by the pixel coordinates given to
 * setLocation.
 */
ImgJPanel pan1; //主頁面

// MOVE //////////////////////////////////////////////////////////////////////////

   private int m_gameWay=1; //遊戲移動方式
   /**
    * m_gameWay 1 slides only a piece next to the blank, 2 swaps any clicked piece with the blank,
    * and 3 drags and drops pieces. m_waynum is the number of 玩法 items and m_way holds their
    * labels.
    */
   private int m_waynum=3;
   private String[] m_way={"第一種","第二種","第三種"};
   
   /**
    * Home pixel position of each slot, recorded when loadpicture places button i in slot i; moves
    * never change it.
    */
   private Point []poslist=new Point[144]; 
   /**
    * nolist[i] is the slot whose home position button i occupies. Each move swaps two entries, so
    * it stays a permutation of 0..m_pices-1.
    */
   private int  []nolist=new int[144];
   private String[] picname=new String[144]; //picture name
   /**
    * Seconds elapsed in the current shuffled game.
    */
   private int p_time;
   
    /**
     * 0 means idle, stopped or solved; 1 means a layout has been shown in order; 2 means a
     * shuffled game is running. The timer counts only in state 2.
     */
    private int game_status;
    /**
     * Index of the blank button, always m_pices-1. Moves change the blank's location but never its
     * index.
     */
    private int free_pos;

    /**
     * Labels of the 塊數 items, one for each row of m_do in the same order.
     */
    private String[] m_select={"新約","舊約","新舊約","書信","先知","歷史"};

    private String[] m_select1={"5*6","6*8","11*7","4*4"};
    private int m_chapnum=6;
    /**
     * Each row is {mx, my, ms, me}. In row 0, the 30 pieces are 聖經, m_book[47..74] (28 entries)
     * and the blank. In row 1, the 48 pieces are m_book[0..46] followed by the blank, with no 聖經
     * piece.
     */
    private int [][]m_do={ {5,6,47,75},{6,8,0,46},{11,7,0,75},{4,4,53,65},{4,5,29,46},{3,6,6,21}};

    /**
     * px, py are the mouse point inside the pressed button, and px2, py2 are that button's
     * location when pressed; the drag and drop code in mode 3 reads both pairs.
     */
    private int px,py,px2,py2,mpt2;

	
/**
 * Index layout this code depends on: 0 is the 舊約 heading, 1..46 the old testament books, and 47
 * the 新約 heading. 48..74 are the new testament books, 75 is 聖經, shown on piece 0 in most grids,
 * and 76 has an empty label and is used for the blank piece. Headings are red. abbr is the button
 * text, name the tooltip and color the text colour.
 */
private ChapData[] m_book=
           { 
           new ChapData("76" ,"舊約","舊約","1","22",Color.RED),
           new ChapData("1" ,"創","創世紀","1","50",Color.BLACK),
           new ChapData("2" ,"出","出谷紀","1","40",Color.BLACK),
           new ChapData("3" ,"肋","肋未紀","1","27",Color.BLACK),
           new ChapData("4" ,"戶","戶籍紀","1","37",Color.BLACK),
           new ChapData("5" ,"申","申命紀","1","34",Color.BLACK),
           
           new ChapData("6" ,"蘇","若蘇厄書","1","24",Color.BLACK),
           new ChapData("7" ,"民","民長紀","1","21",Color.BLACK),
           new ChapData("8" ,"盧","盧德傳","1","4",Color.BLACK),
           new ChapData("9" ,"撒上","撒慕爾紀上","1","31",Color.BLACK),
           
           new ChapData("10" ,"撒下","撒慕爾紀下","1","24",Color.BLACK),
           new ChapData("11" ,"列上","列王紀上","1","22",Color.BLACK),
           new ChapData("12" ,"列下","列王紀下","1","25",Color.BLACK),
           new ChapData("13" ,"編上","編年紀上","1","29",Color.BLACK),
           
           new ChapData("14" ,"編下","編年紀下","1","36",Color.BLACK),
           new ChapData("15" ,"厄上","厄斯德拉上","1","10",Color.BLACK),
           new ChapData("16" ,"厄下","厄斯德拉下","1","13",Color.BLACK),
           new ChapData("17" ,"多","多俾亞傳","1","14",Color.BLACK),
           
           new ChapData("18" ,"友","友弟德傳","1","16",Color.BLACK),
           new ChapData("19" ,"艾","艾斯德爾傳","1","10",Color.BLACK),
           new ChapData("20" ,"加上","瑪加伯上","1","16",Color.BLACK),
           new ChapData("21" ,"加下","瑪加伯下","1","15",Color.BLACK),
           
           new ChapData("22" ,"約","約伯傳","1","42",Color.BLACK),
           new ChapData("23" ,"詠","聖詠集","1","151",Color.BLACK),
           new ChapData("24" ,"箴","箴言","1","31",Color.BLACK),
           new ChapData("25" ,"訓","訓道篇","1","12",Color.BLACK),
           
           new ChapData("26" ,"歌","雅歌","1","8",Color.BLACK),
           new ChapData("27" ,"智","智慧篇","1","19",Color.BLACK),
           new ChapData("28" ,"德","德訓篇","1","51",Color.BLACK),
           new ChapData("29" ,"依","依撒意亞","1","66",Color.BLACK),
           
           new ChapData("30" ,"耶","耶肋米亞","1","52",Color.BLACK),
           new ChapData("31" ,"哀","哀歌","1","5",Color.BLACK),
           new ChapData("32" ,"巴","巴路克","1","6",Color.BLACK),
           new ChapData("33" ,"則","厄則克耳","1","48",Color.BLACK),
           
           new ChapData("34" ,"達","達尼爾","1","14",Color.BLACK),
           new ChapData("35" ,"歐","歐瑟亞","1","14",Color.BLACK),
           new ChapData("36" ,"岳","岳厄爾","1","4",Color.BLACK),
           new ChapData("37" ,"亞","亞毛斯","1","9",Color.BLACK),
           
           new ChapData("38" ,"北","亞北底亞","1","1",Color.BLACK),
           new ChapData("39" ,"納","約納","1","4",Color.BLACK),
           new ChapData("40" ,"米","米該亞","1","7",Color.BLACK),
           new ChapData("41" ,"鴻","納鴻","1","3",Color.BLACK),
           
           new ChapData("42" ,"哈","哈巴谷","1","3",Color.BLACK),
           new ChapData("43" ,"索","索福尼亞","1","3",Color.BLACK),
           new ChapData("44" ,"蓋","哈蓋","1","2",Color.BLACK),
           new ChapData("45" ,"匝","匝加利亞","1","14",Color.BLACK),
           
           new ChapData("46" ,"拉","瑪拉基亞","1","3",Color.BLACK),
           
            new ChapData("75" ,"新約","新約","1","22",Color.RED),
           new ChapData("47" ,"瑪","瑪竇福音","1","28",Color.BLACK),
           new ChapData("48" ,"谷","馬爾谷福音","1","16",Color.BLACK),
           
           new ChapData("49" ,"路","路加福音","1","24",Color.BLACK),
           new ChapData("50" ,"若","若望福音","1","21",Color.BLACK),
           
           new ChapData("51" ,"宗","宗徒大事錄","1","28",Color.BLACK),
           new ChapData("52" ,"羅","羅馬書","1","16",Color.BLACK),
           
           new ChapData("53" ,"格前","格林多前書","1","16",Color.BLACK),
           new ChapData("54" ,"格後","格林多後書","1","13",Color.BLACK),
           new ChapData("55" ,"迦","迦拉達書","1","6",Color.BLACK),
           new ChapData("56" ,"弗","厄弗所書","1","6",Color.BLACK),
           new ChapData("57" ,"斐","斐理伯書","1","4",Color.BLACK),
           new ChapData("58" ,"哥","哥羅森書","1","4",Color.BLACK),
           
           new ChapData("59" ,"得前","得撒洛尼前書","1","5",Color.BLACK),
           new ChapData("60" ,"得後","得撒洛尼後書","1","3",Color.BLACK),
           new ChapData("61" ,"弟前","弟茂德前書","1","6",Color.BLACK),
           new ChapData("62" ,"弟後","弟茂德後書","1","4",Color.BLACK),
           new ChapData("63" ,"鐸","弟鐸書","1","3",Color.BLACK),
           new ChapData("64" ,"費","費肋孟書","1","1",Color.BLACK),
           new ChapData("65" ,"希","希伯來書","1","13",Color.BLACK),
           new ChapData("66" ,"雅","雅各伯書","1","5",Color.BLACK),
           
           new ChapData("67" ,"伯前","伯多祿前書","1","5",Color.BLACK),
           new ChapData("68" ,"伯後","伯多祿後書","1","3",Color.BLACK),
           new ChapData("69" ,"若一","若望一書","1","5",Color.BLACK),
           new ChapData("70" ,"若二","若望二書","1","1",Color.BLACK),
           new ChapData("71" ,"若三","若望三書","1","1",Color.BLACK),
           new ChapData("72" ,"猶","猶達書","1","1",Color.BLACK),
           new ChapData("73" ,"默","默示錄","1","22",Color.BLACK),
           new ChapData("74" ,"聖經","聖經","1","22",Color.RED),
           new ChapData("77" ,"","","1","22",Color.BLACK)
           };

         public final String mtit="聖經書目智慧盤0.04";
         Font font1;
         
// Constructor
public PlayMove4()
   {       
         setTitle(mtit);
         font1 =new Font( "細明體", Font.PLAIN, 20);
         setFont(font1);
         // This applies until loadpicture registers a WindowHandler, whose windowClosing exits the
         // JVM instead.
         setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
   }  
   
 /**
  * No pieces exist until 顯示, 開始, a 塊數 item or a theme item causes loadpicture to run.
  */
 public static void main(String[] args)
       {
          theApp=new PlayMove4() ;
          theApp.init();
          theApp.start();
       }

/**
 * One book entry. The numbering and chapter fields are kept as strings; this file reads only abbr,
 * name and color.
 */
class ChapData
{
    public String no;
    public String abbr;
    public String name;
    public String firstChapter;
    public String lastChapter;
    public Color  color; 
 
    public ChapData(String no,String abbr,String name,String firstChapter,String lastChapter,Color color)
    {
        this.no=no;
        this.abbr=abbr;
        this.name=name;
        this.firstChapter=firstChapter;
        this.lastChapter=lastChapter;
        this.color=color;        
    }
}

   /**
    * Sets the tile size, then builds the 檔案, 塊數, 玩法 and 說明 menus. The frame listens to every item
    * except 離開 and 關於, which have their own listeners. It also creates the timer and shows the
    * background panel, but creates no pieces.
    */
   public void init()
   {

           // Integer division drops remainders, e.g. 400/6 gives 66, so six rows cover 396 pixels.
           tw=iw/mx;
           th=ih/my;

           //////////////////////////////////////////////////////
    // Create a JMenuBar.
    JMenuBar bar = new JMenuBar();
    
           //////////////////////////////////////////////////////
    // Create a File menu and add it to the menu bar.
    JMenu menu = new JMenu("檔案");
    menu.setMnemonic('F');
    menu.setFont(font1);
    
        mshow=new JMenuItem("顯示");
        mshow.addActionListener(this);
        menu.add(mshow);

        mstart=new JMenuItem("開始");
        mstart.addActionListener(this);
        menu.add(mstart);

        mstop=new JMenuItem("結束");
        mstop.addActionListener(this);
        menu.add(mstop);

        mpic1=new JMenuItem("主題一");
        mpic1.addActionListener(this);
        menu.add(mpic1);

        mpic2=new JMenuItem("主題二");
        mpic2.addActionListener(this);
        menu.add(mpic2);
 
        JMenuItem item = new JMenuItem("離開", 'X');

        item.addActionListener(
            new ActionListener() {
   
            public void actionPerformed(ActionEvent e)
            {
               actionExit();
            }
         }
         );

       menu.add(item);       
       bar.add(menu);

           //////////////////////////////////////////////////////
    // Create a Options menu and add it to the menu bar.
    JMenu menu2 = new JMenu("塊數");
    ButtonGroup group = new ButtonGroup();
    menu2.setMnemonic('q');
    menu2.setFont(font1);
   
       for(int i=0;i<m_chapnum;i++)
       {
        item2[i]=new JRadioButtonMenuItem(m_select[i]);
        item2[i].setSelected(false); 
        
        // The first item starts selected because the default mx, my, ms and me equal m_do[0].
        if(i==0) item2[0].setSelected(true);    
        
        item2[i].addActionListener(this);
        menu2.add(item2[i]);
        
        group.add(item2[i]);
       }

    bar.add(menu2);

           //////////////////////////////////////////////////////
    // Create a Options menu and add it to the menu bar.
    JMenu menu4 = new JMenu("玩法");
    ButtonGroup group1 = new ButtonGroup();
    menu4.setMnemonic('w');
    menu4.setFont(font1);
   
       for(int i=0;i<m_waynum;i++)
       {
        item3[i]=new JRadioButtonMenuItem(m_way[i]);
        item3[i].setSelected(false); 
        
        // The first item matches the default m_gameWay of 1.
        if(i==0) item3[0].setSelected(true);    
        
        item3[i].addActionListener(this);
        menu4.add(item3[i]);
        
        group1.add(item3[i]);
       }

    bar.add(menu4);

           //////////////////////////////////////////////////////
    // Create a Help menu.
    JMenu menu6 = new JMenu("說明");
    menu6.setFont(font1);

       JMenuItem item5 = new JMenuItem("關於...");
       item5.setMnemonic('A');
   
       item5.addActionListener(
            new ActionListener() {
   
            public void actionPerformed(ActionEvent e)
            {
               new About07();
            }
         }
         );

       menu6.add(item5);
       
           //////////////////////////////////////////////////////

       bar.add(menu6);

    setJMenuBar(bar);

    Container container = getContentPane();
    // Reports to actionPerformed every 1000 ms. 開始 starts it; 結束 or a solved puzzle stops it.
    timer = new Timer( 1000, this );

    // Looked up as a class resource, so the image must sit beside PlayMove4 on the classpath.
    image1 = Toolkit.getDefaultToolkit().getImage(
       getClass().getResource("god3.jpg") );

    //Panel1為主面板 
    pan1 = new ImgJPanel(image1);
    pan1.setLayout( null );
    container.add(pan1);
    
    setSize(670, 670);
    setVisible(true);
   }   
  
    /**
     * Ends the whole JVM, not just this frame.
     */
    private void actionExit()
	{
	    System.exit(0);
	}
	
/**
 * Rebuilds the board. It discards everything on pan1 and creates m_pices buttons in home order,
 * labelled from m_book. It records each slot's home position and re-adds the time and feedback
 * labels. The labels depend on m_start at entry, and the layout uses the mx, m_k and tile size
 * current at the call.
 */
public void loadpicture()
{
int i,ix,iy,k1,k2,t;

      Container container = getContentPane();

      image1 = Toolkit.getDefaultToolkit().getImage(
         getClass().getResource("god3.jpg") );
         
        pan1.removeAll();
        pan1.setLayout(null);
 
    /////////////////////////////////////////////////////////////////
    for(i=0 ;i<m_pices-1 ;i++)
    {
        // These five branches give piece 0 the red 聖經 entry m_book[75] for every 塊數 row except row
        // 1, whose piece 0 falls through and takes the 舊約 heading from the slice.
        if(i==0&&m_k==0)
        {
            butt[i] = new JButton(m_book[75].abbr);  //拼圖方塊
            butt[i].setToolTipText(m_book[75].name);
            butt[i].setForeground(m_book[75].color);
        }
        else if(i==0&&m_k==2)
        {
            butt[i] = new JButton(m_book[75].abbr);  //拼圖方塊
            butt[i].setToolTipText(m_book[75].name);
            butt[i].setForeground(m_book[75].color);
        }
        else if(i==0&&m_k==3)
        {
            butt[i] = new JButton(m_book[75].abbr);  //拼圖方塊
            butt[i].setToolTipText(m_book[75].name);
            butt[i].setForeground(m_book[75].color);
        }
        else if(i==0&&m_k==4)
        {
            butt[i] = new JButton(m_book[75].abbr);  //拼圖方塊
            butt[i].setToolTipText(m_book[75].name);
            butt[i].setForeground(m_book[75].color);
        }
        else if(i==0&&m_k==5)
        {
            butt[i] = new JButton(m_book[75].abbr);  //拼圖方塊
            butt[i].setToolTipText(m_book[75].name);
            butt[i].setForeground(m_book[75].color);
        }
            else
        {
          // Takes the next label of the slice, e.g. in row 0 piece 1 gets m_book[47] (新約) and
          // piece 28 gets m_book[74].
          t=m_start++;
          butt[i] = new JButton(m_book[t].abbr);  //拼圖方塊
          butt[i].setToolTipText(m_book[t].name);
          butt[i].setForeground(m_book[t].color);
        }       
           
         butt[i].setFont(new Font("新細明體", Font.PLAIN, 16));  
        
        butt[i].addActionListener(this);
        butt[i].setSize(tw,th);
        // Only labelled pieces get mouse listeners. The blank cannot be dragged in mode 3, but
        // other pieces can be dropped onto it.
        butt[i].addMouseMotionListener(this);
        butt[i].addMouseListener(this);
        
        ix=i%mx;
        iy=i/mx;
        
         // A slot lies at a left margin of 30 and a top margin of 90, plus column and row times
         // the tile size; with 80 by 66 tiles, piece 7 (column 2, row 1) lands at (190, 156).
         k1=30+tw*ix;
         k2=90+th*iy;
  
        butt[i].setLocation(k1,k2);
         
        poslist[i]=butt[i].getLocation();
        // Setting nolist to the identity means a freshly laid out board counts as solved.
        nolist[i]=i;        
    	pan1.add(butt[i]);        
    }

      // The last slot holds the blank m_book[76], whose label is empty; in the 5 by 6 grid that is
      // piece 29 at column 4, row 5, i.e. (350, 420).
      i=m_pices-1;

      butt[i] = new JButton(m_book[76].abbr);  //拼圖方塊
      butt[i].setToolTipText(m_book[76].name);
      butt[i].setForeground(m_book[76].color);
      
      butt[i].setFont(new Font("新細明體", Font.PLAIN, 16));        
      butt[i].addActionListener(this);
      butt[i].setSize(tw,th);
      
      ix=i%mx;
      iy=i/mx;
        
       k1=30+tw*ix;
       k2=90+th*iy;
  
      butt[i].setLocation(k1,k2);
      poslist[i]=butt[i].getLocation();
      System.out.println("i="+i+"x="+ butt[i].getLocation().x+"y="+ butt[i].getLocation().y);
      nolist[i]=i;        
      
	  pan1.add(butt[i]);
	  
      time1.setBounds(180,20,160,25);
      time1.setFont(new Font("Arial",Font.PLAIN,20));
      time1.setForeground(Color.white);
      container.add(time1);

      feedback.setBounds(100,202,300,60);
	  feedback.setForeground( Color.red);
	  feedback.setFont(new Font("Arial",Font.PLAIN,36));
      // Stays hidden until a solve or 結束 shows it.
      feedback.setVisible(false);
	  container.add(feedback);
	  
	  container.add(pan1);
	  
	  free_pos=m_pices-1;
	  
      // From here on, closing the window exits the JVM.
      addWindowListener(new WindowHandler());

      try
      {
            // If MidiSystem throws, sequencer stays null and the 開始 handler plays no music.
            if(sequencer==null) sequencer = MidiSystem.getSequencer();
      }
      catch(Exception e2)
      {
            sequencer = null;
      }        
      
      setSize(670,670);
      setVisible(true);
}
 
   /**
    * Leaves the game idle; the timer does not count until 開始 sets state 2.
    */
   public void start()
   {
      game_status=0;
   }

   /**
    * Shuffles the first size entries in place by swapping each position with a random index from 0
    * to size-1. Callers pass m_pices-1, so the last entry is not touched.
    */
   void random_list(int list[],int size)
    {
         for(int i=0;i<size;i++)
         {
            int k=(int)Math.round(Math.random()*(size-1));
            int temp=list[i];
            list[i]=list[k];
            list[k]=temp;
         }
    }

    /**
     * Moves every button, blank included, to the home position of the slot nolist names for it,
     * which shows a shuffled nolist on screen.
     */
    void change_position()
    {
        // The last button is the blank: nolist puts it back on its home slot, wherever moves left it.
        for(int i=0;i<m_pices;i++)
        {
            int dno=nolist[i];
            butt[i].setLocation(poslist[dno]);
        }
    }
    
    /**
     * Returns false at the first button that is not in its own slot, and true only when nolist is
     * the identity.
     */
    public boolean check_finished()
    {
        boolean t=true;
        for(int i=0;i<m_pices;i++)
        {
            if(nolist[i]!=i)
            {
                t=false;
                break;
            }
        }
        return t;
    }
   /**
    * Handles every ActionEvent: 玩法 and 塊數 radio items, 檔案 menu items, piece clicks and timer
    * ticks. The source checks run one after another rather than as alternatives, and every event
    * ends with a repaint.
    */
   public void actionPerformed(ActionEvent e)
   {
   int o;

   // Radio items also fire when the user clicks an item that is already selected; isSelected keeps
   // the mode in line with the visible choice.
   for(int i=0;i<m_waynum;i++)
   if(item3[i]==e.getSource())
   {
    if(item3[i].isSelected())
        m_gameWay=i+1;
   }
            
   for(int i=0;i<m_chapnum;i++)
   {
    if(item2[i]==e.getSource())
    {
         if(item2[i].isSelected())
         {
             // Loads the chosen row and shows it unshuffled, e.g. 4*4 (row 3) gives 16 pieces: 聖經,
             // m_book[53..66] and the blank.
             mx=m_do[i][0];
             my=m_do[i][1];
             ms=m_do[i][2];
             me=m_do[i][3];
             m_pices=mx*my;
             
             m_start=ms;
             m_end=me;
             m_k=i;
             
             game_status=1;
             
             feedback.setVisible(false);
             loadpicture();
         }
    }
   }
   
 // 顯示 redraws the current set in solved order without starting the timer.
 if( e.getSource() == mshow )
    {
          game_status=1;

          m_start=ms;
          loadpicture();
          feedback.setVisible(false);
    }

          if( e.getSource() == mstart )
          {
            // Before the first 顯示 there are no pieces yet, so the board is laid out first.
            if(butt[0]==null) loadpicture();

  	         ///////////////////////////////////////////////////随机流程
        	for(int i=0;i<m_pices-1;i++) nolist[i]=i;
            game_status=2;
            // Shuffles only the labelled slots; the blank's entry is set again below so it starts
            // on its home slot at the bottom right.
            random_list(nolist,m_pices-1);
            // Sliding can only undo an even shuffle, so an odd one has its first two pieces swapped.
            int inv=0;
            // Counts pairs i<j with nolist[i]>nolist[j]; e.g. [1,0,2] has one inversion, which is
            // odd, so the first two entries are swapped, giving [0,1,2].
            for(int i=0;i<m_pices-1;i++) for(int j=i+1;j<m_pices-1;j++) if(nolist[i]>nolist[j]) inv++;
            if(inv%2==1) { o=nolist[0]; nolist[0]=nolist[1]; nolist[1]=o; }
            free_pos=m_pices-1;
            nolist[free_pos]=free_pos;
            change_position();
   	        ///////////////////////////////////////////////////拼圖流程

            p_time=0;
            feedback.setVisible(false);
               
            // Resets the display at once instead of waiting for the first tick.
            time1.setText("time : "+p_time );
            timer.start();
            /////////////////////////////////
           
            repaint();
          
          String filename;
          try 
          {          
                   // Closing and then opening restarts a sequencer that 結束 closed. A null
                   // sequencer throws here and lands in the catch, so the game runs without music.
                   sequencer.close();
                   sequencer.open();  
                 
                   // Loaded as a class resource beside PlayMove4 and looped until 結束 or a solved
                   // drag game stops it.
                   filename="song_001.midi";
                   URL url = PlayMove4.class.getResource(filename); 
                   
                   Sequence sequence = MidiSystem.getSequence(url);
                   
                   // 从指定的 URL 获取音序来构造序列，并关闭它的输入流。
                   sequencer.setSequence(sequence);  //为播放音序设置序列
                   sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);        //设置循环播放次数
                   sequencer.start();   //开始播放音序
          } 
          catch(Exception exception) 
          {
           // Clearing the field makes the next loadpicture fetch a new sequencer.
           if(sequencer!=null) sequencer.close();
           sequencer = null;
          }
          
          }

          if( e.getSource() == mstop )
          {
            // Returns to the idle state: the clock freezes and Stop! is shown over the board.
            game_status=0;
            timer.stop(); 
            feedback.setText("Stop!");
            feedback.setVisible(true);
            
            if(sequencer!=null)
            {
              sequencer.stop();
              sequencer.close();
            }
          }

          ///////////////////////////////////////////////////////////////////////////////////////////////////

            for(int i=0;i<m_pices;i++)
            {
                if(m_gameWay==1)
                {
                    if(e.getSource()==butt[i])
                    {
                        int x,y;
                        
                        // (x, y) is the clicked piece's location and (ox, oy) is the blank's
                        // current location.
                        x=butt[i].getLocation().x;
                        y=butt[i].getLocation().y;               

						int ox=butt[free_pos].getLocation().x;
						int oy=butt[free_pos].getLocation().y;

                         System.out.println("free_pos="+poslist[free_pos]);

                         System.out.println("x1="+x+"y1="+y);
                         System.out.println("ox="+ox+"oy="+oy);
                         System.out.println("dno="+i+"free_pos="+free_pos);

                        // When pieces sit on grid positions, the offsets per axis are 0 or one
                        // tile, so only a piece directly above, below, left or right of the blank
                        // moves. E.g. with 80 by 66 tiles, (190,156) beside a blank at (270,156)
                        // gives dx=80, dy=0 and moves, while diagonal (190,90) gives 80, 66 and
                        // stays. Clicking the blank itself gives 0, 0 and fails.
                        if(x>=(ox-tw)&&y>=(oy-th)&&x<=(ox+tw)&&y<=(oy+th)) //判断范围
                                if(Math.abs(x-ox)!=tw&&Math.abs(y-oy)==th||Math.abs(x-ox)==tw&&Math.abs(y-oy)!=th)
                        {
                            System.out.println("t1="+i+"t2="+free_pos+"dno="+i+"free_pos="+free_pos);

                            // The two buttons trade locations and nolist entries; button indices,
                            // and therefore free_pos, stay the same.
                            butt[i].setLocation(ox,oy);
                            butt[free_pos].setLocation(x,y);

                            o=nolist[i];
                            nolist[i]=nolist[free_pos];
                            nolist[free_pos]=o;

                        System.out.println("free_pos="+free_pos);

                        // Refreshes the moved buttons and the panel under the null layout.
                        butt[i].updateUI();
                        butt[free_pos].updateUI();
                        
                        pan1.updateUI();

                            if(check_finished()==true)
                            {
                                feedback.setText("Successful!");
                                feedback.setVisible(true);
                                
                                game_status=0;
                                timer.stop();
                            }

                           repaint();
                           // Only one button can be the event source, so the scan stops here.
                           break;
                        }
                    }
                }
                else
                if(m_gameWay==2)
                {
                    if(e.getSource()==butt[i])
                    {
                        int x,y;
                        
                        x=butt[i].getLocation().x;
                        y=butt[i].getLocation().y;

        			    int xi2=butt[free_pos].getLocation().x;
        			    int yi2=butt[free_pos].getLocation().y; 
						
						// swap the clicked piece with the blank one, wherever it is
						butt[i].setLocation(xi2,yi2);
						butt[free_pos].setLocation(x,y);

                        // There is no adjacency test in this mode. Clicking the blank swaps it
                        // with itself and changes nothing.
                        o=nolist[i];
                        nolist[i]=nolist[free_pos];
                        nolist[free_pos]=o;

                        butt[i].updateUI();
                        butt[free_pos].updateUI();
                        pan1.updateUI();

                         if(check_finished()==true)
                         {
                             feedback.setText("Successful!");
                             feedback.setVisible(true);

                             game_status=0;
                             timer.stop();
                         }
                         
                         repaint();
                       break;
                    }
                }
                else
                if(m_gameWay==3)
                {
                    if(e.getSource()==butt[i])
                    {
                        // dragging is handled by the mouse listeners
                    }
                }
            }

   // Ticks count only while a shuffled game runs; idle ticks fall through without effect.
   if( game_status==2 && e.getSource() == timer )
   {
                    p_time++;
                    
                    time1.setText("time : "+p_time);
                    
   }

    if( e.getSource() == mpic1 )
    {
        Image image = Toolkit.getDefaultToolkit().getImage(
	               getClass().getResource("god3.jpg"));
	               
   	    // m_start is reset so that loadpicture relabels from the first entry of the current slice.
   	    mSplitImageComponent  =new SplitImageComponent(Utilities.makeBufferedImage(image)) ;
   	    m_start=ms;
   	    loadpicture();
    } 
   
    if( e.getSource() == mpic2 )
    {
        Image image = Toolkit.getDefaultToolkit().getImage(
	        getClass().getResource("holy01.jpg"));
	        
    	mSplitImageComponent =  new SplitImageComponent(Utilities.makeBufferedImage(image)) ;
    	m_start=ms;
    	loadpicture();
    }

      repaint(); 
    }   
    
   /**
    * Scatters the buttons to random points with x in 30..359 and y in 90..299: 30 plus a value
    * below 330, and 90 plus a value below 210. It also clears statuslist for each piece.
    */
   public void random_picture()
   {
      int i;
                        
      for(i=0;i<m_pices;i++)
      {
         butt[i].setLocation(30+(int)(Math.random()*(400-70)),90+(int)(Math.random()*(268-58)));
        	
         statuslist[i]=0;
      }
    }  

    public void mouseMoved(MouseEvent e) 
    {
    } // end method mouseMoved

    /**
     * In mode 3, moves the dragged button by the mouse offset from the press point. e.getX is
     * measured inside the button, which moves with the drag, so the grab point stays under the
     * cursor. Pressing at (10,20) and dragging to (15,20) moves the button 5 pixels right.
     */
    public void mouseDragged(MouseEvent e) 
    {
             int i,k1,k2,x1,y1; 

             int xpt2=e.getX();
             int ypt2=e.getY();

           if(m_gameWay==3)
           {
               for(  i=0  ;i<m_pices  ;i++)
               {
                 if( e.getSource()==butt[i] )// 判断鼠标拖拉
                 {
                  x1=butt[i].getLocation().x; // assign x-position
                  y1=butt[i].getLocation().y; // assign y-position

                  k1=x1+(xpt2-px);
                  k2=y1+(ypt2-py);

                  butt[i].setLocation(k1,k2);

                  // snap to a grid cell when close to its corner
                  for(int j=0;j<m_pices;j++)
                  {
                    int ix=j%mx;
                    int iy=j/mx;
                
                     k1=30+tw*ix;
                     k2=90+th*iy;
                    
                    // If the button is within 15 pixels of a slot corner on both axes, it snaps to
                    // that corner; e.g. with 80 by 66 tiles a button at (120,95) snaps to the slot
                    // at (110,90).
                    if(butt[i].getX()>k1-15&&butt[i].getY()>k2-15&&butt[i].getX()<k1+15&&butt[i].getY()<k2+15)
                    {
              			butt[i].setLocation(k1,k2);
            		}
                  } 
                 }
               }   
           }
    }  
    
    /**
     * Runs in every mode and stores the press point and the button's start location, which
     * mouseDragged and mouseReleased use in mode 3.
     */
    public void mousePressed(MouseEvent e) 
    {
       int i;

      px=e.getX();
      py=e.getY();

   	  for(i=0;i<=m_pices;i++)
	  {
          if(e.getSource()==butt[i])
          {
            px2=butt[i].getLocation().x;
            py2=butt[i].getLocation().y;
          }
      }
            System.out.println("clickpx2="+px2+"py2="+py2);
    }
    
    ///////////////////////////
    public void mouseReleased(MouseEvent e) 
    {
       // In mode 3, drops the released piece. If its corner lies within half a tile of another
       // button's corner, the other button moves to where the drag began (px2, py2), the dragged
       // one takes its place, and their nolist entries swap. Otherwise the piece returns to px2,
       // py2.
       if(m_gameWay==3)
       {    
            int i,j,x,y,x12,y12,dno2,t1,t2,x3,y3,old;
      
            for(   i=0;i<m_pices;i++  )
		    {
                if(e.getSource()==butt[i])
                {
                    x=butt[i].getLocation().x;
                    y=butt[i].getLocation().y;
                    
                    locpos=false;
                    
                    System.out.println("locpos0="+locpos+"px2="+px2+"py2="+py2);
                        
                    for(   j=0;j<m_pices;j++  )
                    {
                       dno2=nolist[j];

                       x12=butt[j].getLocation().x;
                       y12=butt[j].getLocation().y;

                       // dropped onto another piece: swap the two
                       if(x>(x12-tw/2)&&y>(y12-th/2)&&x<(x12+tw/2)&&y<(y12+th/2)&&i!=j)
                        {
                           // These values are only printed to standard output: the target's
                           // column, row and slot index; e.g. a target at (190,156) is column 2,
                           // row 1, slot 7.
                           x3=(x12-30)/tw;
                           y3=(y12-90)/th;

                           t2=dno2;
                           t1=y3*mx+x3;

					       System.out.println("t1="+t1+"t2="+t2+"j="+j);

                           // The target can be the blank, so dropping onto the blank exchanges
                           // places with it like any other piece.
                           butt[j].setLocation(px2,py2);
                                
                           butt[i].setLocation(x12,y12);
     
        					old=nolist[i];
        					nolist[i]=nolist[j];
        					nolist[j]=old;
                            free_pos=m_pices-1;

                            locpos=true;

				         // Solving in this mode also stops the music, along with the timer.
				         if(check_finished()==true)
                         {
                             game_status=0;
                             timer.stop();
                             feedback.setText("Successful!");
                             feedback.setVisible(true);
                             if(sequencer!=null)
                             {
                               sequencer.stop();
                               sequencer.close();
                             }
                         }
				    	}
            		}
            			
           			// No target matched, so the drag is undone.
           			if(!locpos)
		  			{
                        butt[i].setLocation(px2,py2);
                	}
            	}
        	}
    	}
    }
    
    ///////////////////////////
    public void mouseEntered(MouseEvent e) 
    {
    } // end method mouseEntered
      
    ///////////////////////////    
    public void mouseExited(MouseEvent e) 
    {
    } // end method mouseExited
       
    ///////////////////////////
    public void mouseClicked(MouseEvent e) 
    {
    } // end method mouseClicked

   //////////////////////////
   class ImgJPanel extends JPanel {
       private Image image1;
       private Image image2;

       /**
        * init uses this form, so image2 stays null.
        */
       public ImgJPanel(Image image1) {
         this.image1 = image1;
       }
       
       public ImgJPanel(Image image1,Image image2) {
         this.image1 = image1;
         this.image2 = image2;
       }

       /**
        * Paints the background at the panel origin and the second image at (100,118); the buttons
        * are drawn over both.
        */
       public void paintComponent(Graphics g) {
          g.drawImage(image1, 0, 0, this);
          g.drawImage(image2, 100, 118, this);
       }
    }

   /////////////////////////// 
   class WindowHandler extends WindowAdapter 
   {   
     /**
      * Exits the JVM, which replaces the DISPOSE_ON_CLOSE behaviour set in the constructor.
      */
     public void windowClosing(WindowEvent e)  //windowClosing
     {
       System.out.println (  "Exit the program\n" );
       System.exit( 0 );
     }
   
   } 

}
