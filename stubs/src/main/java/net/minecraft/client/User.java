// Stand-in for net.minecraft.client.User, which can't be had here.
package net.minecraft.client;

public class User {
    private final String f_92537_;

    public User(String name) {
        this.f_92537_ = name;
    }

    public String m_92546_() {
        return this.f_92537_;
    }
}
