/*
 * Moves banks between files and BankManager objects using Java serialization. createNewBankManager
 * builds a manager from a properties file and writes it to the bank path at once. openBank reads a
 * serialized Bank and wraps it, and persist serializes the manager's getBank result over the file.
 * Each file stream is closed in a finally block, even when reading or writing throws.
 */
package hanu.qb.base;

import hanu.qb.perm2.Bank;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

public class BankManagerFactory  {
    
    public static BankManager createNewBankManager(String qbPath, String propFile) throws Exception {
                    
        Properties props = new Properties();
        FileInputStream fis = new FileInputStream(propFile);
        try {
            props.load(fis);
        }
        finally {
            fis.close();
        }
        BankManager bm = new BankManager(props);
        // The bank is saved before it is returned, so a path that cannot be written throws and no
        // manager comes back.
        persist(bm, qbPath);             
        return bm;
    }
    
    public static void main(String args[]) throws Exception {
        
        BankManager b2 = BankManagerFactory.openBank("TestBank2");    
        b2.dumpFullReport(System.out);
    }
    
    public static BankManager openBank(String bankName) throws Exception {                
        
        FileInputStream fis = new FileInputStream(bankName);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            
            // The file must contain a serialized Bank; any other object fails this cast.
            Bank b = (Bank)ois.readObject();
            ois.close();
            return new BankManager(b);
        }
        finally {
            fis.close();
        }
    } 
    
    public static void persist(BankManager bm, String qb) throws Exception {
        
        FileOutputStream fos = new FileOutputStream(qb);
        try {
            ObjectOutputStream oos1 = new ObjectOutputStream(fos);
            oos1.writeObject(bm.getBank());
            oos1.close();                
        }
        finally {
            fos.close();
        }
    }
    
}
