package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.base.BankManagerFactory;
import hanu.qb.gui.QBBasePanel;
import hanu.qb.helper.SectionCriteria;
import hanu.qb.perm2.Question;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SectionCriteriaPanel extends QBBasePanel 
  implements ListSelectionListener, ItemListener, FocusListener {
  /** The Section Names */
  private Hashtable sections;
  /** The Section-related weights */
  private Hashtable weights;
  /** The Section-related questions */
  private Hashtable questions;
  /** The Toughness Levels */
  Vector toughVec = new Vector();
  /** Section Label */
  private JLabel sectionLb = new JLabel("Sections");
  /** Section CheckBox Array */
  private JCheckBox sectionChbArr[] = null;
  /** Toughness Label */
  private JLabel toughnessLb = new JLabel("Toughness");
  /** Section Toughness ListBox Array */
  private JList toughnessLstArr[] = null;
  /** Weight Label */
  private JLabel weightLb = new JLabel("Weight");
  /** Section Weights Array */
  private JTextField weightTfArr[] = null;
  /** Label for Number of available questions */
  private JLabel availQsLb = new JLabel("Qs Available");
  /** Labels showing number of available questions */
  private JLabel availQsArr[] = null;
  /** Label for Number of needed questions */
  private JLabel neededQsLb = new JLabel("Qs Needed");
  /** Labels showing number of needed questions */
  private JLabel neededQsArr[] = null;
  /** Total number of questions */
  private int total;
  /** Number of sets in a test */
  private int setNo;
  /** Ignore Section Weights in a test? */
  private boolean ignoreWts;

  /**
   * Creates a new instance of SectionCriteriaPanel 
   * with the given parameters.
   * @param sectionsIn The section names
   * @param weightsIn the section weights
   * @param questionsIn the section-related questions
   */
  public SectionCriteriaPanel(Hashtable sectionsIn,
      Hashtable weightsIn, Hashtable questionsIn) {
    sections = sectionsIn;
    weights = weightsIn;
    questions = questionsIn;
    initGUI();
    // The lists built by initGUI are given this same Vector, so these levels are added after those
    // lists exist. Each level's position (0 to 4) is the index that getAvailableQs compares with a
    // question's toughness.
    toughVec.add("Easy");
    toughVec.add("Little bit Tough");
    toughVec.add("Tough");
    toughVec.add("Very Tough");
    toughVec.add("Real Brainer");
  }
  
  /**
   * Called when a Component gains keyboard focus. 
   * Overrided to do nothing.
   * @param evtObj
   */
  public void focusGained(FocusEvent evtObj) {}
  
  /**
   * Called when a Component loses keyboard focus.
   * @param evt the FocusEvent that was fired.
   */
  public void focusLost(FocusEvent evt) {
    if(evt.getSource() instanceof JTextField) {
      // Weight edits are applied when the field loses focus, using the last stored set count and
      // total.
      updateAllNeededQs(setNo, total);
    }
  }
  
  /**
   * Returns the number of questions in a section
   * that satisfy the toughness criteria specified.
   * @param sectionInt A section index number
   * @return number of questions that satisfy toughness criteria
   */
  public int getAvailableQs(Integer sectionInt) {
    // Assumes questions maps every section index to a Vector. A level counts only if its list
    // position equals the question's getToughness() value. For example, selecting Easy and Tough
    // gives {0, 2}.
    int[] toughness = toughnessLstArr[sectionInt.intValue()]
      .getSelectedIndices();
    Vector tempQsVec = (Vector) questions.get(sectionInt);
    
    int availQs = 0;
    int totalQs = tempQsVec.size();
    
    // With no level selected the section offers 0 questions, even if it has some.
    if(toughness == null || toughness.length == 0 || totalQs == 0)
      return availQs;
    for(int i = 0; i < totalQs; i++) {
      Question qs = (Question) tempQsVec.elementAt(i);
      int level = qs.getToughness();
      if(inArray(toughness, level))
        availQs++;
    }
    
    return availQs;
  }
  
  /**
   * Return the index of the SectionCheckBox (Component)
   * that triggered an event. Used to find the index
   * of a given CheckBox in this panel.
   * @param obj The event-triggering JCheckBox
   * @return the index number of this JCheckBox in this panel.
   */
  private int getCheckBoxIndex(Object obj) {
    // Returns -1 for a source that is not one of this panel's checkboxes, or when no rows were
    // built.
    if(sectionChbArr != null) {
      int length = sectionChbArr.length;
      for(int i = 0; i < length; i++)
        if(sectionChbArr[i] == obj)
          return i;
      return -1;
    } else
      return -1;
  }
  
  /**
   * Return the index of the ToughnessListBox (Component)
   * that triggered an event. Used to find the index
   * of a given ListBox in this panel.
   * @param obj The event-triggering JList
   * @return the index number of this JList in this panel.
   */
  private int getListIndex(Object obj) {
    // Returns -1 for a source that is not one of this panel's lists.
    if(toughnessLstArr != null) {
      int length = toughnessLstArr.length;
      for(int i = 0; i < length; i++)
        if(toughnessLstArr[i] == obj)
          return i;
      return -1;
    } else {
      return -1;
    }
  }
  
  /**
   * Returns the Section-related SectionCriteria
   * of Questions to be included in a Test. 
   * @return the Section-related SectionCriteria
   */
  public Vector getSectionCriteria() {
    // Returns an empty Vector rather than null when there are no sections.
    if(sections == null || sections.size() == 0)
      return new Vector();
    
    int length = sections.size();
    Vector sectionCrit = new Vector();
    
    for(int i = 0; i < length; i++)
      if(sectionChbArr[i].isSelected()) {
        // Starts from the stored weight, which is kept when the field text is not a number.
        // Assumes weights has an entry for every section index.
        float weight = ((Float) weights.get(new Integer(i))).floatValue();
        try {
          weight = Float.parseFloat(weightTfArr[i].getText());
        } catch(Exception exc) {}
        
        int[] toughness = toughnessLstArr[i].getSelectedIndices();
        SectionCriteria qbCrit = 
          new SectionCriteria(i, toughness, weight);
        sectionCrit.addElement(qbCrit);
      }
    
    return sectionCrit;
  }
  
  /**
   * Returns the total of the section weights selected 
   * in this panel.
   * @return The total of all selected section weights in this panel.
   */
  public float getWeightTotal() {
    if(weightTfArr == null)
      return 0.0f;
    
    float total = 0.0f;
    for(int i = 0; i < weightTfArr.length; i++)
      if(sectionChbArr[i].isSelected()) {
        try {
          total += Float.parseFloat(weightTfArr[i].getText().trim());
        } catch(Exception exc) {
          System.out.println("Invalid Section Weight " + i +
              " " + weightTfArr[i].getText());
          // An unparseable weight is replaced in the field and counts as zero toward the total.
          // Unselected sections never count.
          weightTfArr[i].setText("0.0");
        }
      }  
    return total;
  }

  /**
   * Checks to see if an integer array contains 
   * a given integer value
   * @param intArr Integer Array
   * @param number Element to be checked
   * @return true if that Element exists in the Array
   *         false otherwise. 
   */
  public boolean inArray(int[] intArr, int number) {
    for(int i = 0; i < intArr.length; i++)
      if(intArr[i] == number)
        return true;
    return false;
  }
  
  private void initGUI() {
    setLayout(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    
    gc.gridx = 0;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.CENTER;
    gc.weightx = 0;
    gc.weighty = 0;
    gc.insets = new Insets(5, 5, 0, 5);
    add(sectionLb, gc);
    
    gc.gridx = 1;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.CENTER;
    gc.weightx = 0;
    gc.weighty = 0;
    gc.insets = new Insets(5, 5, 0, 5);
    add(toughnessLb, gc);
    
    gc.gridx = 2;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    gc.weightx = 0;
    gc.weighty = 0;
    gc.insets = new Insets(5, 5, 0, 5);
    add(weightLb, gc);
    
    gc.gridx = 3;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    gc.weightx = 0;
    gc.weighty = 0;
    gc.insets = new Insets(5, 5, 0, 5);
    add(neededQsLb, gc);
    
    gc.gridx = 4;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    gc.weightx = 0;
    gc.weighty = 0;
    gc.insets = new Insets(5, 5, 0, 5);
    add(availQsLb, gc);
    
    if(sections == null || sections.size() == 0)
      return;
    
    // Sections are keyed by Integer 0 to n-1. Row i+1 holds section i, row 0 holds the headers,
    // and the columns are section, toughness, weight, needed and available.
    int sectionNum = sections.size();
    
    sectionChbArr = new JCheckBox[sectionNum];
    toughnessLstArr = new JList[sectionNum];
    weightTfArr = new JTextField[sectionNum];
    availQsArr = new JLabel[sectionNum];
    neededQsArr = new JLabel[sectionNum];
    
    for(int i = 0; i < sectionNum; i++) {
      // gc is reused for every cell, so fill and ipadx carry over from earlier cells unless they
      // are set again.
      gc.gridx = 0;
      gc.gridy = i + 1;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.anchor = GridBagConstraints.WEST;
      gc.weightx = 1;
      gc.weighty = 0;
      gc.insets = new Insets(5, 5, 0, 5);
      sectionChbArr[i] = new JCheckBox((String)sections.get(new Integer(i)));
      sectionChbArr[i].addItemListener(this);     
      add(sectionChbArr[i], gc);
      
      gc.gridx = 1;
      gc.gridy = i + 1;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.anchor = GridBagConstraints.WEST;
      gc.weightx = 0;
      gc.weighty = 0;
      gc.insets = new Insets(5, 5, 0, 5);
      toughnessLstArr[i] = new JList(toughVec);
      // Shows three of the five levels, with the scroll pane giving access to the rest.
      toughnessLstArr[i].setVisibleRowCount(3);
      toughnessLstArr[i].addListSelectionListener(this);
      JScrollPane scroll = new JScrollPane(toughnessLstArr[i]);
      toughnessLstArr[i].setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); 
      add(scroll, gc);
      
      gc.gridx = 2;
      gc.gridy = i + 1;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.anchor = GridBagConstraints.WEST;
      gc.weightx = 0;
      gc.weighty = 0;
      gc.ipadx = 10;
      gc.insets = new Insets(5, 5, 0, 5);
      weightTfArr[i] = new JTextField(2);
      weightTfArr[i].addFocusListener(this);
      add(weightTfArr[i], gc);
      
      gc.gridx = 3;
      gc.gridy = i + 1;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.anchor = GridBagConstraints.CENTER;
      gc.weightx = 0;
      gc.weighty = 0;
      gc.ipadx = 5;
      gc.insets = new Insets(5, 5, 0, 5);
      neededQsArr[i] = new JLabel("-");
      neededQsArr[i].setToolTipText("");
      neededQsArr[i].setHorizontalAlignment(JTextField.CENTER);
      add(neededQsArr[i], gc);
      
      gc.gridx = 4;
      gc.gridy = i + 1;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.anchor = GridBagConstraints.CENTER;
      gc.weightx = 0;
      gc.weighty = 0;
      gc.ipadx = 5;
      gc.insets = new Insets(5, 5, 0, 5);
      availQsArr[i] = new JLabel("-");
      availQsArr[i].setToolTipText("");
      availQsArr[i].setHorizontalAlignment(JTextField.CENTER);
      add(availQsArr[i], gc);
    }
    
    if(weights == null)
      return;
    
    // Fills the weight fields from the table, using the same 0-based Integer keys as the sections.
    for(int i = 0; i < weights.size(); i++) {
      weightTfArr[i].setText(
          ((Float) weights.get(new Integer(i))).toString());
    }
  }

  /**
   * Invoked when the state of an item changes. 
   * In this case when a section is selected/deselected.
   * @param evtObj The event that was fired.
   */
  public void itemStateChanged(ItemEvent evtObj) {
    Object source = evtObj.getSource();
    if(source instanceof JCheckBox) {
      int section = getCheckBoxIndex(source);
      // Deselecting a section also empties its toughness list, so a later check starts with no
      // levels selected.
      if(evtObj.getStateChange() == ItemEvent.DESELECTED
          && section >= 0)
        toughnessLstArr[section].clearSelection();
      updateAvailableQs(new Integer(section));  
    } 
    updateAllNeededQs(setNo, total);
  }
  
  /**
   * Main method to test this class.
   * @param args not used
   * @throws Exception if any
   */
  public static void main(String args[]) throws Exception {
    String bankFile = "Java2Certification.qb";
    BankManager qdbm = BankManagerFactory.openBank(bankFile);
    Hashtable sectionsTable = qdbm.getAllSections();
    Hashtable weightsTable = qdbm.getAllWeights();
    Hashtable qsTable = qdbm.getAllQuestions();
    
    final SectionCriteriaPanel panel = 
      new SectionCriteriaPanel(sectionsTable, 
          weightsTable, qsTable);
    JScrollPane scrollPanel = new JScrollPane(panel);
    
    final JFrame frame = new JFrame();
    frame.addWindowListener(new WindowAdapter() {
      public void windowIconified(WindowEvent evt) {
        Vector v = panel.getSectionCriteria();
        for(int j = 0; j < v.size(); j++)
          ;
      }
    });
    frame.setSize(600, 400);
    frame.getContentPane().add("Center", scrollPanel);
    panel.updateAllAvailableQs();
    // One set of 60 questions, used only by this test frame.
    panel.updateAllNeededQs(1, 60);
    frame.setVisible(true);
  }

  /**
   * Resets all GUI Components of this panel.
   */
  public void reset() {
    if(sectionChbArr != null)
      for(int i = 0; i < sectionChbArr.length; i++)
        sectionChbArr[i].setSelected(false);
    if(toughnessLstArr != null)
      for(int i = 0; i < toughnessLstArr.length; i++)
        toughnessLstArr[i].clearSelection();   
    
    // With a total of 0, needed counts show 0 until updateAllNeededQs is called with new values.
    // Unchecking the boxes above has already cleared each list through itemStateChanged.
    setNo = 1;
    total = 0;
    ignoreWts = false;
  }
  
  /**
   * Adds the given Toughness level to the current
   * Toughness selection of each section.
   * @param tough the Toughness level (index) to be selected
   */
  public void setDefaultToughness(int tough) {
    if(toughnessLstArr == null 
        || toughnessLstArr.length < 1)
      return;
    int length = toughnessLstArr.length;
    for(int i = 0; i < length; i++) {
      JList toughLst = toughnessLstArr[i];
      int[] toughness = toughLst.getSelectedIndices();
        
      int[] indices = new int[toughness.length + 1];
      int j = 0;
      for(j = 0; j < toughness.length; j++)
        indices[j] = toughness[j];
      indices[j] = tough;
      // This fires valueChanged, and the list is then never empty, so every section ends up
      // checked. An index that is already selected is simply listed twice.
      toughLst.setSelectedIndices(indices);
    }
  }
  
  /**
   * Sets the Section-related Scope of a current Test.  
   * @param vec the SectionCriteria to be set.
   */
  public void setSectionCriteria(Vector vec) {
    if(vec == null || vec.size() == 0)
      return;
    int vecSize = vec.size();
    for(int i = 0; i < vecSize; i++) {
      SectionCriteria qbCrit = (SectionCriteria) vec.elementAt(i);
      int qbIndex = qbCrit.getSection();
      float weight = qbCrit.getWeight();
      int[] toughness = qbCrit.getToughness();
        
      // Sections not named in vec keep their current state. Each index must be below the number of
      // sections.
      sectionChbArr[qbIndex].setSelected(true);
      weightTfArr[qbIndex].setText(String.valueOf(weight));
      toughnessLstArr[qbIndex].setSelectedIndices(toughness);
    }
  }

  /**
   * De-selects the given Toughness level in each section.
   * @param tough the Toughness level (index) to be de-selected
   */
  public void unsetDefaultToughness(int tough) {
    // Only five levels exist, so indices above 4 are ignored.
    if(toughnessLstArr == null 
        || toughnessLstArr.length < 1 || tough > 4)
      return;
    int length = toughnessLstArr.length;
    for(int i = 0; i < length; i++) {
      JList toughLst = toughnessLstArr[i];
      int[] toughness = toughLst.getSelectedIndices();
      // Sections that do not have this level selected are left untouched.
      if(toughness.length == 0 || !inArray(toughness, tough))
        continue;
      // Clearing fires valueChanged, which unchecks the section. Setting the remaining indices
      // checks it again only if any are left, so removing a section's only level deselects that
      // section.
      toughLst.clearSelection();
      
      // Selected indices are unique, so exactly one slot is dropped. For example, {0, 2, 3} with
      // tough 2 becomes {0, 3}.
      int[] indices = new int[toughness.length - 1];
      int j = 0;
      for(int k = 0; k < toughness.length; k++)
        if(toughness[k] != tough)
          indices[j++] = toughness[k];
      toughLst.setSelectedIndices(indices);
    }
  }

  /**
   * Called when notified by an observable object. 
   * Does nothing.
   * @param observable the source observable
   * @param arg1 the argument supplied by the observable object.
   */
  public void update(Observable observable, Object arg1) {
  }
  
  /**
   * Updates the number of Available questions
   * for each section that satisfy
   * the Toughness criteria specified.
   */
  public void updateAllAvailableQs() {
    // Keys must be the Integer indices used for the component arrays.
    Enumeration tmpEnum = sections.keys();
    while(tmpEnum.hasMoreElements()) 
      updateAvailableQs((Integer) tmpEnum.nextElement());
  }
  
  /**
   * Updates the number of Needed Questions
   * for each section selected.
   * It considers the current section weights
   * set by the user for each section.
   */
  public void updateAllNeededQs(int setNumIn, int totalIn) {
    // While weights are ignored, the set count and total passed in are not stored. focusLost and
    // itemStateChanged keep using the values saved earlier.
    if(ignoreWts)
      return;

    setNo = setNumIn;
    total = totalIn;
    // Computed once for all sections. Any selected field that does not parse is reset to "0.0"
    // here as a side effect.
    float weightTotal = getWeightTotal();

    Enumeration tmpEnum = sections.keys();
    while(tmpEnum.hasMoreElements()) 
      updateNeededQs((Integer) tmpEnum.nextElement(), weightTotal, setNo, total);
  }
  
  /**
   * Updates the number of Available Questions
   * for a given section that satisfy
   * the Toughness criteria specified.
   * @param sectionInt a section number
   */
  public void updateAvailableQs(Integer sectionInt) {
    if(sectionChbArr[sectionInt.intValue()].isSelected()) {
      int availQs = getAvailableQs(sectionInt);
  
      availQsArr[sectionInt.intValue()].setText(String.valueOf(availQs));
  
      String questionStr = "";
      if(availQs == 1)
        questionStr = " is 1 question ";
      else
        questionStr = " are " + availQs + " questions ";
      availQsArr[sectionInt.intValue()].setToolTipText(
          "There" + questionStr + "in this section satisfying your criteria.");
    } else {
      availQsArr[sectionInt.intValue()].setText("-");
      // Resets any red left on the needed label by updateNeededQs.
      neededQsArr[sectionInt.intValue()].setForeground(getForeground());
      availQsArr[sectionInt.intValue()].setToolTipText(
      "This Section is not selected");
    }
  }
  
  /**
   * Change whether to Ignore Section weights. 
   * @param ignoreIn whether to ignore weights
   */
  public void updateIgnoreWeight(boolean ignoreIn,
      int setNumIn, int totalIn) {
    ignoreWts = ignoreIn;
    // When weights are ignored, needed counts are blanked and no longer computed. Turning weights
    // back on recomputes them with the given set count and total.
    if(ignoreWts) {
      updateAllAvailableQs();
      if(neededQsArr == null)
        return;
      for(int i = 0; i < neededQsArr.length; i++) {
        neededQsArr[i].setText("-");
        neededQsArr[i].setForeground(getForeground());
        neededQsArr[i].setToolTipText(
            "Section Weights will not be considered.");
      }
    } else {
      updateAllAvailableQs();
      updateAllNeededQs(setNumIn, totalIn);
    }
  }
  
  /**
   * Updates the number of Needed Questions
   * for a given section.
   * It considers the current section weights
   * set by the user for each section.
   * @param sectionInt a section number
   */
  public void updateNeededQs(int sectionInt, float weightTotal, 
      int setNumIn, int totalIn) {
    if(!sectionChbArr[sectionInt].isSelected()) {
      neededQsArr[sectionInt].setText("-");
      neededQsArr[sectionInt].setForeground(getForeground());
      neededQsArr[sectionInt].setToolTipText(
          "This Section is not selected");
      return;
    }
    
    float weight = 0.0f;
    int noNeeded = 0;

    try {
      weight = Float.parseFloat(weightTfArr[sectionInt].getText().trim());
    } catch(Exception exc) {
      System.out.println("Invalid Section Weight " + sectionInt + " : "
          + weightTfArr[sectionInt].getText());
      // The weight stays 0, so this section needs 0 questions.
      weightTfArr[sectionInt].setText("0.0");
    }

    if(weight > 0.0 && weightTotal > 0.0 && setNumIn > 0 && totalIn > 0)
      noNeeded = Math.round(weight * setNumIn 
          * totalIn / weightTotal);
    neededQsArr[sectionInt].setText(String.valueOf(noNeeded));

    // Shown in red when the weights ask for more questions than the chosen toughness levels
    // provide.
    if(noNeeded > getAvailableQs(new Integer(sectionInt))) {
      neededQsArr[sectionInt].setForeground(Color.red);
      neededQsArr[sectionInt].setToolTipText("Not enough " +
          "questions available. Select more " + 
          "Toughness Levels or reduce Total Number of questions.");
    } else {
      neededQsArr[sectionInt].setForeground(Color.black);
      String questionStr = "";
      if(noNeeded == 1)
        questionStr = "1 question";
      else
        questionStr = noNeeded + " questions ";
      neededQsArr[sectionInt].setToolTipText(
          "Test will have " + questionStr + " from this section.");
    }
  }
  
  /**
   * Called whenever the value of the selection changes.
   * In this case when the Toughness Level selection of a section changes.
   * @param evtObj the event object that was triggered.
   */
  public void valueChanged(ListSelectionEvent evtObj) {
    Object source = evtObj.getSource();
    int sectionIndex = getListIndex(source); // Returns -1 when not found.
    if(sectionIndex != -1) {
      JList toughnessLst = (JList) source;
      int[] toughness = toughnessLst.getSelectedIndices();
      if(toughness != null && toughness.length > 0) {
        // Keeps the checkbox in step with the list: any selected level checks the section, and an
        // empty list unchecks it. A box already in that state fires nothing, so the needed counts
        // are refreshed below as well.
        sectionChbArr[sectionIndex].setSelected(true);
      } else
        sectionChbArr[sectionIndex].setSelected(false);
    }
    updateAvailableQs(new Integer(sectionIndex));
    updateAllNeededQs(setNo, total);
  }
  
}
